package com.renteren.renwudaren.update;

import com.renteren.renwudaren.model.dao.BaseBean;

/**
 * Reply of the version check; stored as JSON in the "update" preferences and read back by
 * UpdateReceiver.
 */
public class UpdateBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        /**
         * needUpdate : 1
         * mustFlag : 0
         * notice :
         * updateNote :
         * updateUrl :
         */

        private int needUpdate;
        private int mustFlag;
        private String notice;
        private String updateNote;
        private String updateUrl;

        public int getNeedUpdate() {
            return needUpdate;
        }

        public int getMustFlag() {
            return mustFlag;
        }

        public String getNotice() {
            return notice;
        }

        public String getUpdateNote() {
            return updateNote;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}
