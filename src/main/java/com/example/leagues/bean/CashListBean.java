/*
 * Holds a parsed wallet page: a status code, a message and a result with a total and records. Each
 * record names its transaction, time, direction and amount.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * A page of wallet records. numericalType 0 is money in, any other value money out.
 */
public class CashListBean {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String transactionName;
            private String createTime;
            /**
             * The amount itself carries no direction: with type 0 and value 12.5 the record reads
             * as 12.5 in, and with type 1 as 12.5 out.
             */
            private int numericalType;
            /**
             * A double, so adding many amounts can drift from exact cents.
             */
            private double numericalValue;

            public String getTransactionName() {
                return transactionName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getNumericalType() {
                return numericalType;
            }

            public double getNumericalValue() {
                return numericalValue;
            }
        }
    }
}
