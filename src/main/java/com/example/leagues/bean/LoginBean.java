package com.example.leagues.bean;

/**
 * Reply of the server with no result the app reads: code 200 on success, and a message.
 */
public class LoginBean {
    private boolean success;
    private String message;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
