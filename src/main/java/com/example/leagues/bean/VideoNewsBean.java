/*
 * Carries one page of a video's comments: a reply code, the total count and records with id,
 * commenter name and avatar, text, like flag and like count.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * A page of a video's comments. favor is 1 when the user likes the comment, praiseNum counts the likes.
 */
public class VideoNewsBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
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
            private String userName;
            private String userAvatar;
            /**
             * The comment text as filled in; nothing here trims or escapes it.
             */
            private String content;
            /**
             * favor and praiseNum are separate fields with no setters, so neither can be changed
             * here to follow the other.
             */
            private int favor;
            private int praiseNum;

            public String getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public String getContent() {
                return content;
            }

            public int getFavor() {
                return favor;
            }

            public int getPraiseNum() {
                return praiseNum;
            }
        }
    }
}
