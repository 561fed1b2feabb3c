package com.example.leagues.bean;

/**
 * The user's account figures; the app reads the real name, null while unverified.
 */
public class UserBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String realname;

        public String getRealname() {
            return realname;
        }
    }
}
