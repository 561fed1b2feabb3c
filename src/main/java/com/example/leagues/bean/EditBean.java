/*
 * Holds a parsed profile-edit reply: a status code, a message and a result with the nickname and
 * avatar as strings.
 */
package com.example.leagues.bean;

/**
 * Reply of the profile edit: the stored nickname and avatar path.
 */
public class EditBean {
    private int code;
    private String message;
    /**
     * Null when the reply carries no result, since nothing here sets it.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
