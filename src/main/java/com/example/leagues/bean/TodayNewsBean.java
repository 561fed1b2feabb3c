/*
 * Holds one article directly as result, with no reply code and no list, so a missing article shows
 * only as a null result. Fields are id, author, author id, title, cover and the collect flag.
 */
package com.example.leagues.bean;

/**
 * Today's hot entertainment article. collect is 1 when the user collected it.
 */
public class TodayNewsBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String author;
        private String authorId;
        private String title;
        private String image;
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

        public int getCollect() {
            return collect;
        }
    }
}
