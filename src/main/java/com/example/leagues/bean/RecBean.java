/*
 * Carries a reply code and the recommended articles as a list, each entry with id, author, author
 * id, title, cover and collect flag. The entry shape matches PlayNewsBean, TodayNewsBean and
 * TodayNewsListBean, yet each is a separate nested type, so entries cannot be passed between them.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * The recommended articles. collect is 1 when the user collected the article.
 */
public class RecBean {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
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
