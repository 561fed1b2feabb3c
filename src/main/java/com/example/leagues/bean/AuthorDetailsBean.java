/*
 * Holds a parsed reply for one work: a status code and a result. The result gives ids, the
 * author's nickname and avatar, title, summary, cover image and video address, plus counts and
 * per-user ints.
 */
package com.example.leagues.bean;

/**
 * Figures of one of the author's works. dataType "2" asks for a video, any other value for an article.
 */
public class AuthorDetailsBean {
    private int code;
    /**
     * Stays null when the reply has none, since the class has no setters or constructor.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String authorId;
        private String nickname;
        private String avatar;
        private String title;
        private String summary;
        private String image;
        /**
         * The cover image and the video address are separate fields, so one work can carry both.
         */
        private String videoAddress;
        private int collectNum;
        private int readingNum;
        private int reprint;
        /**
         * favor and collect sit beside collectNum and readingNum, yet none is derived from another
         * here; each holds only the reply's value.
         */
        private int favor;
        private int collect;

        public String getId() {
            return id;
        }

        public String getAuthorId() {
            return authorId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getImage() {
            return image;
        }

        public String getVideoAddress() {
            return videoAddress;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public int getReadingNum() {
            return readingNum;
        }

        public int getReprint() {
            return reprint;
        }

        public int getFavor() {
            return favor;
        }

        public int getCollect() {
            return collect;
        }
    }
}
