/*
 * Holds a parsed banner reply: a status code and a list of results, each with only an image URL.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * The hot-text banner: one image URL a page.
 */
public class HotBean {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
