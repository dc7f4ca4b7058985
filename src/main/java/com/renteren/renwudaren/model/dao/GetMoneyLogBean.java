/*
 * Maps the withdrawal history. data is a list of entries, each Serializable so that GetLogAdapter
 * can pass one whole to the detail screen.
 */
package com.renteren.renwudaren.model.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Withdrawals: the amount in yuan, the coins it cost, the coins left, time, order number and state.
 */
public class GetMoneyLogBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field is a String or a primitive, so the whole entry serializes without further work.
     */
    public static class DataBean implements Serializable {
        /**
         * coinAmt :
         * totalCost : 0
         * coinBalance : 0
         * createTime : 0
         * orderNo :
         * status :
         */

        private String coinAmt;
        /**
         * totalCost and coinBalance are whole coins, while coinAmt stays text as sent.
         */
        private int totalCost;
        private int coinBalance;
        private long createTime;
        private String orderNo;
        /**
         * The JSON key "status" is read into statusX; the annotation, not the field name, ties it
         * to the key.
         */
        @SerializedName("status")
        private String statusX;

        public String getCoinAmt() {
            return coinAmt;
        }

        public int getTotalCost() {
            return totalCost;
        }

        public int getCoinBalance() {
            return coinBalance;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getStatusX() {
            return statusX;
        }
    }
}
