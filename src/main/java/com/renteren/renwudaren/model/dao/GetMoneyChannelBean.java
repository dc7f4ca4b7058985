/*
 * Response wrapper whose data groups a limits object, a list of channel entries and two plain
 * string lists, cashChoose and cashMsg. The nested static classes follow the JSON shape in the
 * sample comment, where channelLimitDto is an object and channelListDto is an array of objects.
 * Any object or list that is never set stays null, and the limit ints stay 0.
 */
package com.renteren.renwudaren.model.dao;

import java.util.List;

public class GetMoneyChannelBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * channelLimitDto : {"firstCash":0,"secondCash":0,"userCashNum":0}
         * channelListDto : [{"channelCode":"","channelName":"","channelUrl":"","choose":false}]
         * cashChoose : [""]
         */

        private ChannelLimitDtoBean channelLimitDto;
        /**
         * Entries are kept in the order they were set; the list can be null or empty.
         */
        private List<ChannelListDtoBean> channelListDto;
        /**
         * Holds plain strings, matching the string array shown in the sample.
         */
        private List<String> cashChoose;

        /**
         * cashMsg is the only list not in the sample, so when nothing sets it, it stays null.
         */
        private List<String> cashMsg;

        public ChannelLimitDtoBean getChannelLimitDto() {
            return channelLimitDto;
        }

        public void setChannelLimitDto(ChannelLimitDtoBean channelLimitDto) {
            this.channelLimitDto = channelLimitDto;
        }

        public List<ChannelListDtoBean> getChannelListDto() {
            return channelListDto;
        }

        public void setChannelListDto(List<ChannelListDtoBean> channelListDto) {
            this.channelListDto = channelListDto;
        }

        public List<String> getCashChoose() {
            return cashChoose;
        }

        public void setCashChoose(List<String> cashChoose) {
            this.cashChoose = cashChoose;
        }

        public List<String> getCashMsg() {
            return cashMsg;
        }

        public void setCashMsg(List<String> cashMsg) {
            this.cashMsg = cashMsg;
        }

        /**
         * Three counters taken from channelLimitDto. Each reads 0 when the key is absent, which
         * matches the sample's values, so a missing key and a real zero cannot be told apart.
         */
        public static class ChannelLimitDtoBean {
            /**
             * firstCash : 0
             * secondCash : 0
             * userCashNum : 0
             */

            private int firstCash;
            private int secondCash;
            private int userCashNum;

            public int getFirstCash() {
                return firstCash;
            }

            public void setFirstCash(int firstCash) {
                this.firstCash = firstCash;
            }

            public int getSecondCash() {
                return secondCash;
            }

            public void setSecondCash(int secondCash) {
                this.secondCash = secondCash;
            }

            public int getUserCashNum() {
                return userCashNum;
            }

            public void setUserCashNum(int userCashNum) {
                this.userCashNum = userCashNum;
            }
        }

        /**
         * One channel entry with code, name and URL strings and a selection flag.
         */
        public static class ChannelListDtoBean {
            /**
             * channelCode :
             * channelName :
             * channelUrl :
             * choose : false
             */

            private String channelCode;
            private String channelName;
            private String channelUrl;
            private boolean isChoose;

            public String getChannelCode() {
                return channelCode;
            }

            public void setChannelCode(String channelCode) {
                this.channelCode = channelCode;
            }

            public boolean isChoose() {
                return isChoose;
            }

            /**
             * setChoose writes the isChoose field, so the flag is read through isChoose() rather
             * than a getChoose() method.
             */
            public void setChoose(boolean choose) {
                isChoose = choose;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public String getChannelUrl() {
                return channelUrl;
            }

            public void setChannelUrl(String channelUrl) {
                this.channelUrl = channelUrl;
            }
        }
    }

}
