package com.example.leagues.bean;

import java.util.List;

/**
 * The user's bound accounts. cardType "1" is a bank card, "2" the Alipay account.
 */
public class CardListBean {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String cardType;
        private String cardNo;

        public String getCardType() {
            return cardType;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
