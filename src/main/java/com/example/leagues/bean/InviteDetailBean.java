/*
 * Holds a parsed invite reply: a status code and one result with an int head count and two double
 * amounts.
 */
package com.example.leagues.bean;

/**
 * Invite figures: people invited, projected revenue and the gain so far.
 */
public class InviteDetailBean {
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
         * Each figure is separate; projected revenue is not computed from the count here.
         */
        private int invitePerson;
        private double projectedRevenue;
        private double cumulativeGain;

        public int getInvitePerson() {
            return invitePerson;
        }

        public double getProjectedRevenue() {
            return projectedRevenue;
        }

        public double getCumulativeGain() {
            return cumulativeGain;
        }
    }
}
