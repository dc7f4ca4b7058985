/*
 * Extends BaseBean with one data object holding a user's coin figures. The field names match the
 * keys in the sample comment inside DataBean, including the spelling coinBlance, so renaming a
 * field would make it stop lining up with that key.
 */
package com.renteren.renwudaren.model.dao;

public class CoinInfoBean extends BaseBean {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Five of the six values are ints that read 0 when never set. canAwardCNY is the only String,
     * so it reads null instead of 0 when absent.
     */
    public static class DataBean {
        /**
         * userId : 0
         * earnAmount : 0
         * earnToday : 0
         * coinBlance : 0
         * canAward : 0
         * canAwardCNY : 0
         */

        private int userId;
        private int earnAmount;
        private int earnToday;
        private int coinBlance;
        private int canAward;
        private String canAwardCNY;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getEarnAmount() {
            return earnAmount;
        }

        public void setEarnAmount(int earnAmount) {
            this.earnAmount = earnAmount;
        }

        public int getEarnToday() {
            return earnToday;
        }

        public void setEarnToday(int earnToday) {
            this.earnToday = earnToday;
        }

        public int getCoinBlance() {
            return coinBlance;
        }

        public void setCoinBlance(int coinBlance) {
            this.coinBlance = coinBlance;
        }

        public int getCanAward() {
            return canAward;
        }

        public void setCanAward(int canAward) {
            this.canAward = canAward;
        }

        public String getCanAwardCNY() {
            return canAwardCNY;
        }

        public void setCanAwardCNY(String canAwardCNY) {
            this.canAwardCNY = canAwardCNY;
        }
    }
}
