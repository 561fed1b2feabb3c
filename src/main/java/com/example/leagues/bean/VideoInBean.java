/*
 * Carries a reply code and a page of videos whose records have the same nine fields as VideoBean's
 * records. There is no total, so nothing here tells a caller whether more pages exist.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * Videos recommended next to a video; favor is 1 when the user collected the video.
 */
public class VideoInBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * Field for field the same as VideoBean.ResultBean.RecordsBean, but the two types are
         * unrelated, so a list of one is not a list of the other.
         */
        public static class RecordsBean {
            private String id;
            private String videoAddress;
            private String videoAuthorId;
            private String thumbnail;
            private String title;
            private String avatar;
            private String nickname;
            private String createTime;
            private int favor;

            public String getId() {
                return id;
            }

            public String getVideoAddress() {
                return videoAddress;
            }

            public String getVideoAuthorId() {
                return videoAuthorId;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getTitle() {
                return title;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getFavor() {
                return favor;
            }
        }
    }
}
