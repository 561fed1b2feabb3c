/*
 * Holds a parsed reply for one author card: a status code and a result with image, avatar, title,
 * publish date and the author's id, all strings.
 */
package com.example.leagues.bean;

/**
 * A randomly picked author card: cover image, avatar, latest title and date.
 */
public class AuthorRadomBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String image;
        private String avatar;
        private String title;
        /**
         * Kept as the reply's text; nothing here parses it into a date.
         */
        private String publishDate;
        private String authorId;

        public String getImage() {
            return image;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public String getAuthorId() {
            return authorId;
        }
    }
}
