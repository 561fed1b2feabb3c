/*
 * Holds a parsed page of an author's groups: a status code and a result with a total and group
 * records. Each group carries its id, author, author id, title, image and collect flag, plus a
 * list of articles. Each article entry repeats those same six fields, so a group and its articles
 * can be shown from one reply.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * A page of an author's article groups, each with its articles. collect is 1 when the user collected the article.
 */
public class AuthorListBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Kept apart from records.size(), so it can exceed the number of groups on this page.
         */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            private String author;
            private String authorId;
            private String title;
            private String image;
            private int collect;
            /**
             * Null when a group comes without articles; nothing here turns it into an empty list.
             */
            private List<ArticleListBean> articleList;

            public String getId() {
                return id;
            }

            public String getAuthor() {
                return author;
            }

            public String getAuthorId() {
                return authorId;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public int getCollect() {
                return collect;
            }

            public List<ArticleListBean> getArticleList() {
                return articleList;
            }

            /**
             * A separate object per article, so its collect value is independent of its group's
             * and of any other copy of the same article.
             */
            public static class ArticleListBean {
                private String id;
                private String author;
                private String authorId;
                private String title;
                private String image;
                private int collect;

                public String getId() {
                    return id;
                }

                public String getAuthor() {
                    return author;
                }

                public String getAuthorId() {
                    return authorId;
                }

                public String getTitle() {
                    return title;
                }

                public String getImage() {
                    return image;
                }

                public int getCollect() {
                    return collect;
                }
            }
        }
    }
}
