/*
 * Carries one task as a reply code and a result with the task's text fields, points, timing and a
 * step list. Everything is read through getters; nothing here sets or checks a field, so each
 * String may be null and each int defaults to 0.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * Reply of api/v1/task/queryById: one task with the user's receipt of it.
 */
public class TaskBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String taskIcon;
        /**
         * Spelled taskname, all lower case, unlike taskName in MyTaskBean.
         */
        private String taskname;
        /**
         * The receive time stays a String while limitedTime is an int, so any deadline has to be
         * worked out by the caller from both.
         */
        private String receiveTime;
        private int limitedTime;
        private int bonusPoints;
        private String know;
        private String step;
        private String apkId;
        private String newVolume;
        private String orderDetails;
        private String taskReceiveId;
        /**
         * The list keeps the order it was filled in; sort is a separate field and nothing here
         * orders the steps by it.
         */
        private List<TaskStepListBean> taskStepList;

        public String getId() {
            return id;
        }

        public String getTaskIcon() {
            return taskIcon;
        }

        public String getTaskname() {
            return taskname;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public int getLimitedTime() {
            return limitedTime;
        }

        public int getBonusPoints() {
            return bonusPoints;
        }

        public String getKnow() {
            return know;
        }

        public String getStep() {
            return step;
        }

        public String getApkId() {
            return apkId;
        }

        public String getNewVolume() {
            return newVolume;
        }

        public String getOrderDetails() {
            return orderDetails;
        }

        public String getTaskReceiveId() {
            return taskReceiveId;
        }

        public List<TaskStepListBean> getTaskStepList() {
            return taskStepList;
        }

        public static class TaskStepListBean {
            /**
             * One step: an image id, its text and its sort position.
             */
            private String imgId;
            private String content;
            private int sort;

            public String getImgId() {
                return imgId;
            }

            public String getContent() {
                return content;
            }

            public int getSort() {
                return sort;
            }
        }
    }
}
