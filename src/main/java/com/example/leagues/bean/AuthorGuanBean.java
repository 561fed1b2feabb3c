/*
 * Holds a parsed page of followed authors: a status code and a result with a total and records.
 * Each record gives an author id, avatar, name and summary.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * A page of the authors the user follows (or of the followed authors matching a search).
 */
public class AuthorGuanBean {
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
         * Counted apart from records: a last page may hold 3 records under a total of 23.
         */
        private int total;
        /**
         * Null, not empty, when the reply leaves it out, since nothing here sets a default.
         */
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String authorId;
            private String avatar;
            private String name;
            private String summary;

            public String getAuthorId() {
                return authorId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getSummary() {
                return summary;
            }
        }
    }
}
