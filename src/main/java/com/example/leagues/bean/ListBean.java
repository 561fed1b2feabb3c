/*
 * Holds a parsed task list: a status code and a list of results. Each result gives the task id,
 * class, icon, name and bonus points.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * Reply of api/v1/task/list: the tasks of one class.
 */
public class ListBean {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        /**
         * A string, so matching a class compares text.
         */
        private String taskClasses;
        private String taskIcon;
        private String taskname;
        /**
         * An int points value, not a string like the other task fields.
         */
        private int bonusPoints;

        public String getId() {
            return id;
        }

        public String getTaskClasses() {
            return taskClasses;
        }

        public String getTaskIcon() {
            return taskIcon;
        }

        public String getTaskname() {
            return taskname;
        }

        public int getBonusPoints() {
            return bonusPoints;
        }
    }
}
