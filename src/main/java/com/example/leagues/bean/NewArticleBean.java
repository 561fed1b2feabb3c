package com.example.leagues.bean;

/**
 * Body of a new article: reprint 0 = original, 1 = not original; content is HTML; image is the cover's path.
 */
public class NewArticleBean {
    private int reprint;
    private String content;
    private String title;
    private String image;
    private String summary;

    public void setReprint(int reprint) {
        this.reprint = reprint;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
