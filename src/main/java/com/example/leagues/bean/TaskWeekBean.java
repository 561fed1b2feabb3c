/*
 * Carries a reply code and a result holding two groups of weekly counts, one for recommended and
 * one for key tasks, each with received, completed and not completed numbers.
 */
package com.example.leagues.bean;

/**
 * One week of the user's tasks, for recommended and for key tasks: received, completed and not completed.
 */
public class TaskWeekBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private RecommendBean recommend;
        private ConcentrateBean concentrate;

        public RecommendBean getRecommend() {
            return recommend;
        }

        public ConcentrateBean getConcentrate() {
            return concentrate;
        }

        /**
         * RecommendBean and ConcentrateBean have the same three fields but are distinct types, so
         * code written for one group cannot take the other.
         */
        public static class RecommendBean {
            /**
             * The three counts are independent fields; nothing here checks that completed plus
             * incomplete equals totalReceived, so values such as 5, 3 and 1 are kept as given.
             */
            private int totalReceived;
            private int completed;
            private int incomplete;

            public int getTotalReceived() {
                return totalReceived;
            }

            public int getCompleted() {
                return completed;
            }

            public int getIncomplete() {
                return incomplete;
            }
        }

        public static class ConcentrateBean {
            private int totalReceived;
            private int completed;
            private int incomplete;

            public int getTotalReceived() {
                return totalReceived;
            }

            public int getCompleted() {
                return completed;
            }

            public int getIncomplete() {
                return incomplete;
            }
        }
    }
}
