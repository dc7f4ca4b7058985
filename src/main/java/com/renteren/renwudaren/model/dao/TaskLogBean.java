/*
 * Models a page of task records. Each entry has the task name, a modifyTime long, the coin award
 * as a String and an icon.
 */
package com.renteren.renwudaren.model.dao;

import java.util.List;

public class TaskLogBean extends BaseBean {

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
             * taskName :
             * modifyTime : 0
             * coinAward :
             * imgIco :
             */

            private String taskName;
            /**
             * A long, so values beyond int's range fit. It reads 0 when the key is missing.
             */
            private long modifyTime;
            private String coinAward;
            private String imgIco;

            public String getTaskName() {
                return taskName;
            }

            public long getModifyTime() {
                return modifyTime;
            }

            public String getCoinAward() {
                return coinAward;
            }

            public String getImgIco() {
                return imgIco;
            }
        }
    }
}
