/*
 * Holds a parsed reply of open trial tasks: a status code and a list of results. Each result gives
 * an icon, a name, two quantities and bonus points.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * Reply of api/v1/task/currentTrial: the trial tasks now open.
 */
public class CutterBean {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String taskIcon;
        private String taskname;
        /**
         * Delivered and released quantities are independent ints; nothing here keeps delivered at
         * or below released.
         */
        private int quantityDelivered;
        private int releasedQuantity;
        private int bonusPoints;

        public String getTaskIcon() {
            return taskIcon;
        }

        public String getTaskname() {
            return taskname;
        }

        public int getQuantityDelivered() {
            return quantityDelivered;
        }

        public int getReleasedQuantity() {
            return releasedQuantity;
        }

        public int getBonusPoints() {
            return bonusPoints;
        }
    }
}
