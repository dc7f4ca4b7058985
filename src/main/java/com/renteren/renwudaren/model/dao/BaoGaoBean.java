package com.renteren.renwudaren.model.dao;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Credit reports: each has a name, a creation time and its entries (label to value, in display
 * order) that the detail screen lists.
 */
public class BaoGaoBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * name :
         * createTime : 0
         * detail : {"label":"value"}
         */

        private String name;
        private long createTime;
        private LinkedHashMap<String, String> detail;

        public String getName() {
            return name;
        }

        public long getCreateTime() {
            return createTime;
        }

        public LinkedHashMap<String, String> getDetail() {
            return detail;
        }
    }
}
