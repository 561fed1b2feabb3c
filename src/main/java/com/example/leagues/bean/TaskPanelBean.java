/*
 * Carries a reply code and a result of two int counts, received and approved tasks; nothing here
 * enforces that approvals stay at or below receipts.
 */
package com.example.leagues.bean;

/**
 * The user's task totals: tasks received and tasks approved.
 */
public class TaskPanelBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int countReceive;
        private int countApproval;

        public int getCountReceive() {
            return countReceive;
        }

        public int getCountApproval() {
            return countApproval;
        }
    }
}
