package com.renteren.renwudaren.model.dao;

import java.util.List;

/**
 * Dividends from invited friends, one page: each entry has the friend's nick name, the time and
 * the coins.
 */
public class ShareLogBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * nickName :
             * createTime : 0
             * coinAmount : 0
             */

            private String nickName;
            private long createTime;
            private int coinAmount;

            public String getNickName() {
                return nickName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getCoinAmount() {
                return coinAmount;
            }
        }
    }
}
