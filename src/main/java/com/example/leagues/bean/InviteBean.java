package com.example.leagues.bean;

/**
 * The user's invite code as the result.
 */
public class InviteBean {
    private int code;
    private String result;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
