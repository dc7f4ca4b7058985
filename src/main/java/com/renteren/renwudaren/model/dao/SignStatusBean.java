/*
 * Carries sign-in status as data.list, where each ListBean has only an int taskStaus code. A
 * missing code reads as 0, the same as a sent 0.
 */
package com.renteren.renwudaren.model.dao;

import java.util.List;

public class SignStatusBean extends BaseBean {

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
             * taskStaus : 0
             */

            private int taskStaus;

            public int getTaskStaus() {
                return taskStaus;
            }
        }
    }
}
