/*
 * Holds a parsed reply that has only a message and a status code.
 */
package com.example.leagues.bean;

public class ForgetBean {
    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
