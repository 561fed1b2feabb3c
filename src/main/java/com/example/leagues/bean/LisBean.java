/*
 * Holds a parsed article page: a status code and a result with a total and records. Each record
 * gives id, author, author id, title, image, summary and collect flag.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * A page of articles; a record without author is an advertisement. collect is 1 when the user collected the article.
 */
public class LisBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Kept apart from records.size(): 8 records may come under a total of 40.
         */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            /**
             * Null for an advertisement, so code reading author must allow for that before using
             * it.
             */
            private String author;
            private String authorId;
            private String title;
            private String image;
            private String summary;
            /**
             * An int flag per record, not derived from any other field here.
             */
            private int collect;

            public String getId() {
                return id;
            }

            public String getAuthor() {
                return author;
            }

            public String getAuthorId() {
                return authorId;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getSummary() {
                return summary;
            }

            public int getCollect() {
                return collect;
            }
        }
    }
}
