/*
 * Holds the reply for a category's games: a code, then result with the server's total and the
 * records of one page. Each record is a game with its id, avatar, name, remarks and score.
 */
package com.example.gameslibrary.Bean;

import java.util.List;

/**
 * One page of the games of some categories.
 */
public class RecommDetailBean {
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
         * total comes from the server, while records holds only the requested page, so records can
         * be shorter than total.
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
            private String gameAvatar;
            private String gameName;
            private String gameRemarks;
            private double score;

            public String getId() {
                return id;
            }

            public String getGameAvatar() {
                return gameAvatar;
            }

            public String getGameName() {
                return gameName;
            }

            public String getGameRemarks() {
                return gameRemarks;
            }

            public double getScore() {
                return score;
            }
        }
    }
}
