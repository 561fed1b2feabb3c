/*
 * Carries a reply code and the list of task receipts, each with an id, a type, an icon, a name and
 * a point value. There are no setters, so every field keeps its default of 0 or null until
 * something outside the class fills it.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * The user's task receipts. taskClasses "1" is a try-play (download) task, "2" a register task.
 */
public class MyTaskBean {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String taskId;
        /**
         * Kept as a String, so compare it with equals rather than as a number.
         */
        private String taskClasses;
        private String taskIcon;
        private String taskName;
        private int bonusPoints;

        public String getTaskId() {
            return taskId;
        }

        public String getTaskClasses() {
            return taskClasses;
        }

        public String getTaskIcon() {
            return taskIcon;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getBonusPoints() {
            return bonusPoints;
        }
    }
}
