/*
 * Holds the comment-list reply as read from JSON: a code, then result with the server's total and
 * one page of records. Each record is a comment with its author, text, score, counts and the
 * reader's own mark.
 */
package com.example.gameslibrary.Bean;

import java.util.List;

/**
 * One page of the comments on a game. favor is the reader's mark on a comment: 0 none, 1 like, 2 tread.
 */
public class GameAllBean {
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
         * total is the server's count, while records holds only the rows of the page that was
         * asked for, so records can be shorter than total.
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
            private String userAvatar;
            private String userName;
            private String content;
            private int gameScore;
            private int gameLength;
            /**
             * praiseNum and treadNum count the likes and treads on the comment, while favor tells
             * which of the two, if any, is the reader's own.
             */
            private int praiseNum;
            private int treadNum;
            private int favor;

            public String getId() {
                return id;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public int getGameScore() {
                return gameScore;
            }

            public int getGameLength() {
                return gameLength;
            }

            public int getPraiseNum() {
                return praiseNum;
            }

            public int getTreadNum() {
                return treadNum;
            }

            public int getFavor() {
                return favor;
            }
        }
    }
}
