package com.example.gameslibrary.Bean;

/**
 * Reply of the games server with no result the app reads: code 200 on success, and a message.
 */
public class LoginBean {
    private String message;
    private int code;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
