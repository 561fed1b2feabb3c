/*
 * Holds a parsed goods reply: a status code and a result with records. Each record gives a name,
 * type, image, code and promotion price.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * Reply of api/v1/cmGoodsMain/list: the member goods on sale.
 */
public class GoodsBean {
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
         * Null when the reply omits it; the class sets no default list.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String goodsName;
            private String goodsType;
            private String goodsImg;
            private String goodsCode;
            /**
             * An int while every other goods field is a string, so it holds no fractional part.
             */
            private int promotionPrice;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public int getPromotionPrice() {
                return promotionPrice;
            }
        }
    }
}
