/*
 * Holds a parsed page of works: a status code and a result with a total and records. Each record
 * gives the work's id, type, title and author nickname.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * A page of the author's works. dateType 2 is a video, any other value an article.
 */
public class HistoryBean {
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
         * Kept apart from records.size(): 10 records may come under a total of 42.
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
             * An int, so a test for video compares with the number 2, not with text.
             */
            private int dateType;
            private String title;
            private String nickname;

            public String getId() {
                return id;
            }

            public int getDateType() {
                return dateType;
            }

            public String getTitle() {
                return title;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
