package com.example.leagues.bean;

/**
 * One payment choice of the buy popup: a card number (or the balance) and its type.
 */
public class YYBean {
    private String cardnum;
    private String cardtype;

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }
}
