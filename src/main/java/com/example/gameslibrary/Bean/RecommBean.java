/*
 * Holds the recommendation reply: a code, then result wrapping gameList, the games that
 * GamesFragment lists below the categories.
 */
package com.example.gameslibrary.Bean;

import java.util.List;

/**
 * The recommended games.
 */
public class RecommBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<GameListBean> gameList;

        public List<GameListBean> getGameList() {
            return gameList;
        }

        /**
         * Each entry keeps only what a row shows, plus the id that GamesFragment passes to
         * GameDetailActivity as extra "id".
         */
        public static class GameListBean {
            private String id;
            private String gameAvatar;
            private String gameName;
            private String gameRemarks;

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
        }
    }
}
