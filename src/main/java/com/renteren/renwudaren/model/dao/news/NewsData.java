/*
 * Holds one item of a news, video or picture feed, mapped from JSON field by field, plus the
 * client-side isRead flag. Most fields only have getters. styleType, likeCount, likeFlag,
 * storeFlag, status and isRead also have setters, so client code can change them in place.
 * NewsData and ImageUrlsBean are both Serializable, so an item can be serialized whole, images
 * included.
 */
package com.renteren.renwudaren.model.dao.news;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a news, video or picture list.
 */
public class NewsData implements Serializable {
    /**
     * id : 0
     * ucId :
     * title :
     * name :
     * des :
     * wbody :
     * url :
     * vsourceUrl :
     * registerUrl :
     * imageUrl :
     * picUrl :
     * vpicSmall :
     * imageUrls : [{"url":""}]
     * picCount : 0
     * playTime :
     * isAnalysis : 0
     * siteCode :
     * sourceName :
     * publishTimeStr :
     * styleType : 0
     * commentCount : 0
     * likeCount : 0
     * storeCount : 0
     * likeFlag : false
     * storeFlag : false
     * status : 0
     */

    private int id;
    private String ucId;
    private String title;
    private String name;
    private String des;
    private String wbody;
    private String url;
    private String vsourceUrl;
    private String registerUrl;
    private String imageUrl;
    private String picUrl;
    private String vpicSmall;
    /**
     * Null when the reply omits imageUrls. Each entry wraps one url string.
     */
    private List<ImageUrlsBean> imageUrls;
    /**
     * Sent as its own field and not derived from imageUrls here, so it may differ from the list's
     * size.
     */
    private int picCount;
    private String playTime;
    private int isAnalysis;
    private String siteCode;
    private String sourceName;
    private String publishTimeStr;
    private int styleType;
    private int commentCount;
    private int likeCount;
    private int storeCount;
    private boolean likeFlag;
    private boolean storeFlag;
    private int status;
    /**
     * Not among the sample keys above. It starts false and is changed through setRead.
     */
    private boolean isRead;

    public int getId() {
        return id;
    }

    public String getUcId() {
        return ucId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getWbody() {
        return wbody;
    }

    public String getUrl() {
        return url;
    }

    public String getVsourceUrl() {
        return vsourceUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVpicSmall() {
        return vpicSmall;
    }

    public List<ImageUrlsBean> getImageUrls() {
        return imageUrls;
    }

    public int getPicCount() {
        return picCount;
    }

    public String getPlayTime() {
        return playTime;
    }

    public int getIsAnalysis() {
        return isAnalysis;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public int getStyleType() {
        return styleType;
    }

    /**
     * Lets client code replace the style code after parsing, and getStyleType then returns the new
     * value.
     */
    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Stores the given value as is. Keeping likeCount and likeFlag in step is the caller's job.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public boolean isStoreFlag() {
        return storeFlag;
    }

    public void setStoreFlag(boolean storeFlag) {
        this.storeFlag = storeFlag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Serializable like NewsData. Without it, serializing a NewsData whose imageUrls list has
     * entries would fail.
     */
    public static class ImageUrlsBean implements Serializable {
        /**
         * url :
         */

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
