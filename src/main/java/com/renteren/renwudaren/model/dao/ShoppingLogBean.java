/*
 * Models the exchange-order reply. Here data is a JSON array of orders rather than an object
 * wrapping a list. Each DataBean is Serializable and carries the item name, a long creation time,
 * the coin cost, the order status, the icon, the product and card strings and the order number.
 */
package com.renteren.renwudaren.model.dao;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Exchange orders; status is one of SUBMITTED, PAID, SHIPPED, SUCCESS, FAILED, CLOSED.
 */
public class ShoppingLogBean extends BaseBean {

    /**
     * Declared as a List, so a reply whose data is a JSON object instead of an array fails to
     * parse into this class.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * name :
         * createTime : 0
         * coin : 0
         * status : SUBMITTED
         * imgIco :
         * productInfo :
         * cardInfo :
         * cardPwd :
         * orderNo :
         */

        private String name;
        private long createTime;
        private int coin;
        /**
         * Reads the JSON key status into statusX as plain text, so checks against the status names
         * are case-sensitive string comparisons.
         */
        @SerializedName("status")
        private String statusX;
        private String imgIco;
        private String productInfo;
        private String cardInfo;
        private String cardPwd;
        private String orderNo;

        public String getName() {
            return name;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getCoin() {
            return coin;
        }

        public String getStatusX() {
            return statusX;
        }

        public String getImgIco() {
            return imgIco;
        }

        public String getProductInfo() {
            return productInfo;
        }

        public String getCardInfo() {
            return cardInfo;
        }

        public String getCardPwd() {
            return cardPwd;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
