/*
 * Holds a parsed message reply: a status code and a result whose record list gives each message's
 * id, title, content, send time and read flag.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * Messages of one category for the user, with their read flags.
 */
public class AnnounBean {
    /**
     * No constructor or setter sets any field here, so an absent value stays 0 or null.
     */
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

        public static class RecordsBean {
            private String anntId;
            private String titile;
            private String msgContent;
            private String sendTime;
            /**
             * Kept as text, so any check on it compares strings, not booleans.
             */
            private String readFlag;

            public String getAnntId() {
                return anntId;
            }

            public String getTitile() {
                return titile;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public String getSendTime() {
                return sendTime;
            }

            public String getReadFlag() {
                return readFlag;
            }
        }
    }
}
