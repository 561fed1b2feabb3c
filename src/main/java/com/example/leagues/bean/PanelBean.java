/*
 * Wraps the author panel as a reply code and one result of four int counts. The counts are read as
 * stored; nothing here relates today's figure to the all-time total or checks for negative values.
 */
package com.example.leagues.bean;

/**
 * Author statistics panel: today's and all readings, and yesterday's readings and favourites.
 */
public class PanelBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int toDayTotal;
        private int allTotal;
        private int yesterdayReadNum;
        private int yesterdayFavorNum;

        public int getToDayTotal() {
            return toDayTotal;
        }

        public int getAllTotal() {
            return allTotal;
        }

        public int getYesterdayReadNum() {
            return yesterdayReadNum;
        }

        public int getYesterdayFavorNum() {
            return yesterdayFavorNum;
        }
    }
}
