/*
 * Maps one page of information articles: data carries the paging counters from the reply and the
 * articles on this page. Unlike the other beans it has setters, so a caller can build or change a
 * page itself. Each article entry is Serializable, so one article can travel in an Intent or
 * Bundle.
 */
package com.renteren.renwudaren.model.dao;

import java.io.Serializable;
import java.util.List;

/**
 * One page of information articles with its paging fields.
 */
public class InformationBean extends BaseBean {

    /**
     * Null when the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole page, list included.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * pageNum : 1
         * pageSize : 10
         * size : 10
         * pages : 1
         * total : 0
         * list : [{"id":0,"title":"","imageUrl":"","publishesTime":""}]
         */

        private int pageNum;
        private int pageSize;
        private int size;
        private int pages;
        private int total;
        private List<ListBean> list;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Setting the list does not touch size, total or pages; a caller that changes the list
         * keeps those in step itself.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Only the entries are Serializable, so a single article, not a whole page, goes into an
         * Intent as an extra.
         */
        public static class ListBean implements Serializable {

            private int id;
            private String title;
            private String imageUrl;
            /**
             * Kept as text as sent, unlike the epoch-millisecond longs of the log beans, so no
             * date formatting is applied to it here.
             */
            private String publishesTime;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getPublishesTime() {
                return publishesTime;
            }
        }
    }
}
