/*
 * Holds a parsed login reply: a success flag, a message and a result with a token and the user's
 * profile. Unlike the other replies here it has no int code, so success is the field to test. The
 * profile keeps membership, payout account, author type and follow figures, all as strings except
 * followNum.
 */
package com.example.leagues.bean;

public class LoginsBean {
    private boolean success;
    private String message;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null when the reply has no token; nothing here sets a default.
         */
        private String token;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String id;
            private String nickname;
            private String personalSignature;
            private String phone;
            /**
             * Kept as the reply's text, so any expiry check must parse it first.
             */
            private String memberEndTime;
            /**
             * A string, not a boolean, so a check on it compares text.
             */
            private String autoRenew;
            private String alipayName;
            private String alipayAccount;
            private String realname;
            /**
             * 0 when absent, since an int field can't be null.
             */
            private int followNum;
            private String authorType;
            private String avatar;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPersonalSignature() {
                return personalSignature;
            }

            public String getPhone() {
                return phone;
            }

            public String getMemberEndTime() {
                return memberEndTime;
            }

            public String getAutoRenew() {
                return autoRenew;
            }

            public String getAlipayName() {
                return alipayName;
            }

            public String getAlipayAccount() {
                return alipayAccount;
            }

            public String getRealname() {
                return realname;
            }

            public int getFollowNum() {
                return followNum;
            }

            public String getAuthorType() {
                return authorType;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
