/*
 * Holds a parsed reply with one result of four strings: the URL, phone, channel and signature.
 */
package com.example.leagues.bean;

/**
 * Reply of api/v1/turbot/externalMd5: the signed link of the high-quality portal.
 */
public class HighBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String url;
        private String phone;
        private String channel;
        /**
         * Held as given; nothing here checks that the signature matches url, phone or channel.
         */
        private String signature;

        public String getUrl() {
            return url;
        }

        public String getPhone() {
            return phone;
        }

        public String getChannel() {
            return channel;
        }

        public String getSignature() {
            return signature;
        }
    }
}
