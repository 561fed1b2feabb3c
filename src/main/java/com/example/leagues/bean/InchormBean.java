/*
 * Holds a parsed income reply: a status code and one result with two double amounts and an int
 * task count.
 */
package com.example.leagues.bean;

/**
 * Income statistics: total revenue, finished tasks and the amount not yet settled.
 */
public class InchormBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Doubles, so sums can pick up rounding: 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double totalRevenue;
        private int finishCount;
        private double unsettledAmount;

        public double getTotalRevenue() {
            return totalRevenue;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public double getUnsettledAmount() {
            return unsettledAmount;
        }
    }
}
