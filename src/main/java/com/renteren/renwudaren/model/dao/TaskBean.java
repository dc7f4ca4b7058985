/*
 * Models a task-list reply: data.list holds entries with a name, an int status code, an icon, and
 * a display number with its unit. showNum and showUnit are both Strings, so the number is shown as
 * sent and never parsed.
 */
package com.renteren.renwudaren.model.dao;

import java.util.List;

public class TaskBean extends BaseBean {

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
             * name :
             * taskStaus : 0
             * showNum :
             * showUnit :
             * imgIco :
             */

            private String name;
            /**
             * Defaults to 0 when the key is absent, so a missing status looks like a status of 0.
             */
            private int taskStaus;
            private String showNum;
            private String showUnit;
            private String imgIco;

            public String getName() {
                return name;
            }

            public int getTaskStaus() {
                return taskStaus;
            }

            public String getShowNum() {
                return showNum;
            }

            public String getShowUnit() {
                return showUnit;
            }

            public String getImgIco() {
                return imgIco;
            }
        }
    }
}
