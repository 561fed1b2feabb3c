/*
 * Carries a reply code, a message and the balance as a double, which stores decimal amounts such
 * as 0.1 only approximately.
 */
package com.example.leagues.bean;

/**
 * Reply of api/v1/user/queryPocketMoney: the user's balance.
 */
public class PocketBean {
    private int code;
    private String message;
    private double result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public double getResult() {
        return result;
    }
}
