/*
 * Holds the reply to a one-game query: a code, then result with the game's rank, score, play
 * count, names, images, page and video addresses, categories and picture list.
 */
package com.example.gameslibrary.Bean;

import java.util.List;

/**
 * One game: names, pictures, video, its category ids (comma-separated) and its figures.
 */
public class GameDetailsBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int rank;
        /**
         * score is a double, unlike the whole-number rank and playNumber, so it can carry a
         * fraction.
         */
        private double score;
        private int playNumber;
        private String gameName;
        private String gameAvatar;
        private String gamePoster;
        private String gameUrl;
        /**
         * The category ids here can be passed unchanged as the gameType of RecommDetailApiService,
         * which takes one id or a comma-separated list.
         */
        private String gameType;
        private String gameRemarks;
        private String videoImg;
        private String videoAddress;
        /**
         * pictusList holds one string per picture, and Gson leaves it null when the reply has no
         * such key.
         */
        private List<String> pictusList;

        public int getRank() {
            return rank;
        }

        public double getScore() {
            return score;
        }

        public int getPlayNumber() {
            return playNumber;
        }

        public String getGameName() {
            return gameName;
        }

        public String getGameAvatar() {
            return gameAvatar;
        }

        public String getGamePoster() {
            return gamePoster;
        }

        public String getGameUrl() {
            return gameUrl;
        }

        public String getGameType() {
            return gameType;
        }

        public String getGameRemarks() {
            return gameRemarks;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public String getVideoAddress() {
            return videoAddress;
        }

        public List<String> getPictusList() {
            return pictusList;
        }
    }
}
