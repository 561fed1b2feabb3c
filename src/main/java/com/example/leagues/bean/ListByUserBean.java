/*
 * Holds a parsed message summary: a status code and a result. The result has an unread total and a
 * message list for each of three categories, and each message gives only its title.
 */
package com.example.leagues.bean;

import java.util.List;

/**
 * Unread totals and the latest messages of the three categories: mission hall, system and wallet.
 */
public class ListByUserBean {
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
         * The totals are separate from the list sizes: a total of 7 may come with only 2 messages
         * in its list.
         */
        private int missionHallMsgTotal;
        private int sysMsgTotal;
        private int walletMsgTotal;
        /**
         * All three lists share MsgListBean, so each entry has just the titile string.
         */
        private List<MsgListBean> missionHallMsgList;
        private List<MsgListBean> sysMsgList;
        private List<MsgListBean> walletMsgList;

        public int getMissionHallMsgTotal() {
            return missionHallMsgTotal;
        }

        public int getSysMsgTotal() {
            return sysMsgTotal;
        }

        public int getWalletMsgTotal() {
            return walletMsgTotal;
        }

        public List<MsgListBean> getMissionHallMsgList() {
            return missionHallMsgList;
        }

        public List<MsgListBean> getSysMsgList() {
            return sysMsgList;
        }

        public List<MsgListBean> getWalletMsgList() {
            return walletMsgList;
        }

        public static class MsgListBean {
            private String titile;

            public String getTitile() {
                return titile;
            }
        }
    }
}
