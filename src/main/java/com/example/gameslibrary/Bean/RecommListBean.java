/*
 * Holds the category reply, whose result is a bare list of categories rather than an object
 * wrapping one.
 */
package com.example.gameslibrary.Bean;

import java.util.List;

/**
 * The game categories.
 */
public class RecommListBean {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * GamesFragment passes id as extra "gameType" and categoryName as extra "categoryName" to
         * GameListActivity.
         */
        private String id;
        private String categoryName;
        private String icon;

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getIcon() {
            return icon;
        }
    }
}
