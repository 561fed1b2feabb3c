package com.example.leagues.bean;

/**
 * Reply of apple/order (ChoiceService, which no screen calls).
 */
public class ChoiceBean {
    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
