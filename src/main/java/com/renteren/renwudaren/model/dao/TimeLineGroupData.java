/*
 * Models coins in two levels. data.list holds one ListBean per day, with a day string, that day's
 * coin total and its detailList of tasks. Each DetailListBean carries a task name, a long creation
 * time, an int coin amount, an icon and a label.
 */
package com.renteren.renwudaren.model.dao;

import java.util.List;

/**
 * Coins earned, grouped by day; each day lists its tasks.
 */
public class TimeLineGroupData extends BaseBean {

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
             * coinDay :
             * coinAmount : 0
             * detailList : [{"taskName":"","createTime":0,"coinAmount":0,"imgIco":"","taskLable":""}]
             */

            private String coinDay;
            /**
             * Taken from the reply as given. It is not summed from detailList here, so code that
             * shows both relies on the server keeping them consistent.
             */
            private int coinAmount;
            private List<DetailListBean> detailList;

            public String getCoinDay() {
                return coinDay;
            }

            public int getCoinAmount() {
                return coinAmount;
            }

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public static class DetailListBean {

                private String taskName;
                /**
                 * A long, so large time values fit. It reads 0 when the reply omits the key.
                 */
                private long createTime;
                private int coinAmount;
                private String imgIco;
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
}
