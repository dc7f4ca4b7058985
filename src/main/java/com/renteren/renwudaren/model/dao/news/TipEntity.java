/*
 * Plain public fields for a tip record. The sample comment shows display_template containing a
 * {{num}} placeholder, and display_duration is the only numeric field.
 */
package com.renteren.renwudaren.model.dao.news;

public class TipEntity {
    /**
     * open_url : 0
     * display_info : 有114认领了这个福利
     * type : article
     * display_template : 有{{num}}人领取了这个福利
     * download_url : 0
     * package_name :
     * display_duration : 20
     */

    public String web_url;
    public String open_url;
    public String display_info;
    public String type;
    public String display_template;
    public String download_url;
    public String app_name;
    public String package_name;
    public int display_duration;
}
