/*
 * Wraps a page of collected articles as a reply code and records that hold only cover image,
 * author and title. Unlike NewsArticleBean it has no total and no ids, so a record alone cannot
 * name its article.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * A page of the user's collected articles.
 */
public class NewsListBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String image;
            private String author;
            private String title;

            public String getImage() {
                return image;
            }

            public String getAuthor() {
                return author;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
