/*
 * Carries one page of the user's collections, articles and videos mixed: a reply code, the total
 * count and the records. Each record has fields for both kinds, so a caller picks the fields that
 * apply after checking collectionType.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * A page of the user's collections. collectionType 2 is a video, any other value an article.
 */
public class VNBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            /**
             * The one id field for the collected item, whether article or video; there is no
             * separate article or video id.
             */
            private String resourcesId;
            private int collectionType;
            private String createTime;
            private String title;
            private String image;
            /**
             * The video address and the image sit side by side; nothing here clears either one
             * according to collectionType.
             */
            private String videoAddress;
            private String authorId;
            private String nickname;
            private String avatar;
            /**
             * Kept as an int; whatever value was filled in passes through unchanged.
             */
            private int collect;

            public String getResourcesId() {
                return resourcesId;
            }

            public int getCollectionType() {
                return collectionType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getVideoAddress() {
                return videoAddress;
            }

            public String getAuthorId() {
                return authorId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getCollect() {
                return collect;
            }
        }
    }
}
