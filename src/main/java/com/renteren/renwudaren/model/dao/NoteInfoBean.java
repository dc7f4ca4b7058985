package com.renteren.renwudaren.model.dao;

/**
 * A share note: the page address (already carrying a query string), its title and text.
 */
public class NoteInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * url :
         * noteName :
         * noteMsg :
         */

        private String url;
        private String noteName;
        private String noteMsg;

        public String getUrl() {
            return url;
        }

        public String getNoteName() {
            return noteName;
        }

        public String getNoteMsg() {
            return noteMsg;
        }
    }
}
