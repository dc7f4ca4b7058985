/*
 * Models the home page reply. data holds a list of auth entries, each with a name and an icon, and
 * an activity holder whose list supplies the banner items. The nested classes mirror the JSON
 * nesting, so renaming a field changes which JSON key it reads. SpringWindowDtoBean is the only
 * nested class with setters and the only one that is Serializable, so client code can build and
 * fill one and then serialize it.
 */
package com.renteren.renwudaren.model.dao;

import java.io.Serializable;
import java.util.List;

/**
 * The home page: the pop-up offer, the selected tasks and the banner activities.
 */
public class MainIndexAllDataBean extends BaseBean {

    /**
     * Null when the reply has no data key, so check it before calling getAuthList or
     * getActivityDto.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * authList : [{"name":"","imgIco":""}]
         * activityDto : {"activityList":[{"imageUrl":"","linkUrl":"","flag":false,"describe":"","shareUrl":"","theme":""}]}
         */

        private List<AuthListBean> authList;
        /**
         * Wraps the banner list one level deeper, matching the activityDto object in the JSON
         * rather than a bare array.
         */
        private ActivityDtoBean activityDto;

        public List<AuthListBean> getAuthList() {
            return authList;
        }

        public ActivityDtoBean getActivityDto() {
            return activityDto;
        }

        /**
         * Serializable, so it can go into a Bundle or through ObjectOutputStream. All of its
         * fields are Strings, which are Serializable too.
         */
        public static class SpringWindowDtoBean implements Serializable {

            private String shareUrl;
            private String theme;
            private String describe;

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getTheme() {
                return theme;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }
        }

        public static class AuthListBean {

            private String name;
            private String imgIco;

            public String getName() {
                return name;
            }

            public String getImgIco() {
                return imgIco;
            }
        }

        public static class ActivityDtoBean {

            private List<ActivityListBean> activityList;

            public List<ActivityListBean> getActivityList() {
                return activityList;
            }

            public static class ActivityListBean {

                // drawable shown when imageUrl is blank; set by the client
                public int bannerDefault;
                private String imageUrl;
                private String linkUrl;
                /**
                 * Reads false when the key is absent, because a missing boolean keeps Java's
                 * default.
                 */
                private boolean flag;
                private String describe;
                private String shareUrl;
                private String theme;

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public boolean isFlag() {
                    return flag;
                }

                public String getDescribe() {
                    return describe;
                }

                public String getShareUrl() {
                    return shareUrl;
                }

                public String getTheme() {
                    return theme;
                }
            }
        }
    }
}
