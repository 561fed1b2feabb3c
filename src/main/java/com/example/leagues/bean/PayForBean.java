/*
 * Wraps a paid order as a reply code and a result with the amount, goods name, creation time and
 * order number, all kept as Strings.
 */
package com.example.leagues.bean;

/**
 * Reply of api/v1/payOrderMain/aliPaymentResult: the paid order.
 */
public class PayForBean {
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
         * The amount is text, so any sum or comparison needs parsing first.
         */
        private String totalAmount;
        private String goodsName;
        private String createTime;
        private String orderNo;

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
