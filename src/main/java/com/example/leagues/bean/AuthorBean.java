/*
 * Holds a parsed author reply: a status code and one result with the author's avatar URL, name and
 * remarks as strings.
 */
package com.example.leagues.bean;

/**
 * An article author: avatar URL, name and remarks.
 */
public class AuthorBean {
    private int code;
    /**
     * Null when the reply has no result, since nothing else sets it.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String avatar;
        private String name;
        private String remarks;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
