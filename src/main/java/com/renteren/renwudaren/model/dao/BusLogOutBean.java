/*
 * Maps one page of the coins-spent reply: data holds the list of entries that CoinLogAdapter draws
 * with its icon and label.
 */
package com.renteren.renwudaren.model.dao;

import java.util.List;

/**
 * Coins spent, one page: each entry has the item's name, time, amount, icon and label.
 */
public class BusLogOutBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no list key, so callers check before adding rows.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * taskName :
             * createTime : 0
             * coinAmount : 0
             * imgIco :
             * taskLable :
             */

            private String taskName;
            /**
             * Epoch milliseconds; the adapter formats it as year.month.day hour:minute.
             */
            private long createTime;
            /**
             * Whole coins. The adapter adds the minus sign itself, so 3 shows as -3钱币.
             */
            private int coinAmount;
            private String imgIco;
            /**
             * An empty or null label hides the tag in the row.
             */
            private String taskLable;

            public String getTaskName() {
                return taskName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getCoinAmount() {
                return coinAmount;
            }

            public String getImgIco() {
                return imgIco;
            }

            public String getTaskLable() {
                return taskLable;
            }
        }
    }
}
