/*
 * Holds the score-count reply: a code, then result with the game's score as a double and five
 * whole-number counts of comments, one for each star level.
 */
package com.example.gameslibrary.Bean;

/**
 * The score of a game and how many comments gave it one to five stars.
 */
public class ScoreBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private double score;
        /**
         * The star counts are five separate fields, so the number of rated comments is the sum of
         * all five getters; for example, 3, 0, 1, 2 and 4 give 10.
         */
        private int oneStar;
        private int twoStars;
        private int threeStars;
        private int fourStars;
        private int fiveStars;

        public double getScore() {
            return score;
        }

        public int getOneStar() {
            return oneStar;
        }

        public int getTwoStars() {
            return twoStars;
        }

        public int getThreeStars() {
            return threeStars;
        }

        public int getFourStars() {
            return fourStars;
        }

        public int getFiveStars() {
            return fiveStars;
        }
    }
}
