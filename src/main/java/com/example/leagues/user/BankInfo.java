package com.example.leagues.user;

/**
 * Tells the bank of a card number by its leading digits (BIN).
 */
public class BankInfo {
    /** BIN prefix and "bank·card kind". */
    private static final String[][] BANK_BIN = {
            {"622588", "招商银行·一卡通"}, {"621483", "招商银行·借记卡"},
            {"622202", "工商银行·牡丹灵通卡"}, {"621226", "中国工商银行·借记卡"},
            {"622848", "农业银行·金穗通宝卡"}, {"622845", "中国农业银行·借记卡"},
            {"622700", "建设银行·龙卡储蓄卡"}, {"621700", "中国建设银行·借记卡"},
            {"621661", "中国银行·借记卡"}, {"601382", "中国银行·长城电子借记卡"},
            {"622260", "交通银行·太平洋借记卡"}, {"622262", "中国交通银行·借记卡"},
            {"621799", "邮政储蓄银行·绿卡"}, {"622188", "邮储银行·绿卡通"},
            {"622660", "光大银行·阳光卡"}, {"622690", "中信银行·借记卡"},
            {"622568", "广发银行·理财通"}, {"622630", "华夏银行·华夏卡"},
            {"622622", "民生银行·借记卡"}, {"622521", "浦东发展银行·东方卡"},
            {"622892", "上海银行·申卡"}, {"622909", "兴业银行·兴业卡"},
            {"602969", "北京银行·京卡"}, {"622155", "平安银行·借记卡"},
            {"621418", "宁波银行·汇通卡"},
    };

    /** Returns "bank·card kind", or "" when no known BIN starts the number. */
    public static String getNameOfBank(String cardNo) {
        for (String[] bin : BANK_BIN) {
            if (cardNo.startsWith(bin[0])) {
                return bin[1];
            }
        }
        return "";
    }
}
