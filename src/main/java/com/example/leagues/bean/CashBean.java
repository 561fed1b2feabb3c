package com.example.leagues.bean;

/**
 * Reply to a withdrawal: code 200 on success, and a message.
 */
public class CashBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
