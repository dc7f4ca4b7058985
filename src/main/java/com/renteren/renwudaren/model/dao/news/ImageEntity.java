/*
 * Serializable image record holding uri, url, width, height and url_list of UrlListBeanX entries.
 * The nested class is also Serializable, so the whole record, list included, can be written out.
 */
package com.renteren.renwudaren.model.dao.news;

import java.io.Serializable;
import java.util.List;

public class ImageEntity implements Serializable {

    /**
     * uri :
     * url :
     * url_list : []
     * width : 1080
     * height : 1920
     */

    public String uri;
    public String url;
    public int width;
    public int height;

    public List<UrlListBeanX> url_list;

    public static class UrlListBeanX implements Serializable{

        public String url;

    }
}
