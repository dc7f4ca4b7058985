/*
 * Maps the user-profile reply: Gson fills the BaseBean envelope plus one data object of account,
 * display and reward fields. Each field has only a getter, so nothing here changes the profile
 * after parsing. A key missing from the JSON leaves a String field null and a number field 0.
 */
package com.renteren.renwudaren.model.dao;

public class CustInfoBean extends BaseBean {

    /**
     * Null when the reply carries no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * userId : 0
         * loginname :
         * userName :
         * nickName :
         * avatar :
         * diamonds : 0
         * cashMin : 0
         * likeCount : 0
         * certificationStatus : 0
         * openid :
         * userShareImage :
         * registerNoteInfo :
         * lookInfoGetCoin :
         */

        private int userId;
        private String loginname;
        private String userName;
        private String nickName;
        private String avatar;
        /**
         * Held as a String, unlike the other counts: Gson accepts a JSON number or string here and
         * keeps its text.
         */
        private String diamonds;
        /**
         * A plain int, so a JSON number with a fraction, such as 1.5, makes Gson fail the whole
         * parse.
         */
        private int cashMin;
        private int likeCount;
        /**
         * Kept as the raw int code; this class maps no value to a name.
         */
        private int certificationStatus;
        private String openid;
        private String userShareImage;
        private String registerNoteInfo;
        private String lookInfoGetCoin;

        public int getUserId() {
            return userId;
        }

        public String getLoginname() {
            return loginname;
        }

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDiamonds() {
            return diamonds;
        }

        public int getCashMin() {
            return cashMin;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getCertificationStatus() {
            return certificationStatus;
        }

        public String getOpenid() {
            return openid;
        }

        public String getUserShareImage() {
            return userShareImage;
        }

        public String getRegisterNoteInfo() {
            return registerNoteInfo;
        }

        public String getLookInfoGetCoin() {
            return lookInfoGetCoin;
        }
    }
}
