/*
 * Wraps the reply for one picture set. data.imgList holds the picture strings in order, and either
 * level is null when the reply omits it.
 */
package com.renteren.renwudaren.model.dao;

import java.util.List;

/**
 * The pictures of one picture set.
 */
public class NewsDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * imgList : [""]
         */

        private List<String> imgList;

        public List<String> getImgList() {
            return imgList;
        }
    }
}
