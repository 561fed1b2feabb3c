/*
 * Carries a reply code and a message, with no result field.
 */
package com.example.leagues.bean;

public class YzmBean {
    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
