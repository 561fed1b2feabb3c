package com.example.leagues.bean;

import java.util.List;

/**
 * The app menu of the user: the names of the extra entries the user may see (empty when none).
 */
public class HideBean {
    private int code;
    private List<String> result;

    public int getCode() {
        return code;
    }

    public List<String> getResult() {
        return result;
    }
}
