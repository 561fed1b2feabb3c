/*
 * Carries a reply code and one author's profile: background image, avatar, nickname, summary and
 * the follow flag.
 */
package com.example.leagues.bean;

/**
 * A video author; collect is 1 when the user follows the author.
 */
public class VideoAuthorBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String backgroundImg;
        private String avatar;
        private String nickname;
        private String summary;
        /**
         * Kept as an int; values other than 0 and 1 are not rejected here.
         */
        private int collect;

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSummary() {
            return summary;
        }

        public int getCollect() {
            return collect;
        }
    }
}
