/*
 * Carries a reply code and a result pairing body, a String, with the order, of which only the
 * order number is kept.
 */
package com.example.leagues.bean;

/**
 * Reply of api/v1/payOrderMain/addAliPayOrder: the signed order string and the order made.
 */
public class ReliPayBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String body;
        private PayOrderMainBean payOrderMain;

        public String getBody() {
            return body;
        }

        public PayOrderMainBean getPayOrderMain() {
            return payOrderMain;
        }

        public static class PayOrderMainBean {
            /**
             * The only field of the order. result and payOrderMain may each be null, so reaching
             * it needs a null check at both steps.
             */
            private String orderNo;

            public String getOrderNo() {
                return orderNo;
            }
        }
    }
}
