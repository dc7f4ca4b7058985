/*
 * Holds the start-up settings reply. Gson fills the BaseBean envelope and the data object, whose
 * fields are read only through getters. Each field name must match its JSON key exactly, including
 * feedbackEmai, or Gson leaves that field null.
 */
package com.renteren.renwudaren.model.dao;

import java.util.List;

/**
 * Start-up settings: the feedback address, the award share pages and the start pictures.
 */
public class ADbean extends BaseBean {

    /**
     * Null when the reply has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * feedbackEmai :
         * awardCarH5Url :
         * awardBeautyH5Url :
         * awardInfoH5Url :
         * appStartPicsList : [{"imageUrl":""}]
         */

        private String feedbackEmai;
        private String awardCarH5Url;
        private String awardBeautyH5Url;
        private String awardInfoH5Url;
        /**
         * One entry per start picture; null when the key is absent.
         */
        private List<AppStartPicsListBean> appStartPicsList;

        public String getFeedbackEmai() {
            return feedbackEmai;
        }

        public String getAwardCarH5Url() {
            return awardCarH5Url;
        }

        public String getAwardBeautyH5Url() {
            return awardBeautyH5Url;
        }

        public String getAwardInfoH5Url() {
            return awardInfoH5Url;
        }

        public List<AppStartPicsListBean> getAppStartPicsList() {
            return appStartPicsList;
        }

        /**
         * Each start picture carries only its image url.
         */
        public static class AppStartPicsListBean {
            /**
             * imageUrl :
             */

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
