package com.example.leagues.bean;

/**
 * Reply of api/v1/article/authorListAll (AuthorsService, which no screen calls).
 */
public class AuthorsBean {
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
