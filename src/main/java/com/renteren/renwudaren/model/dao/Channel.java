package com.renteren.renwudaren.model.dao;

/**
 * A channel tab (title and code). As a reply, data holds the channels as "title_code,title_code".
 */
public class Channel extends BaseBean {

    public String title;
    public String channelCode;
    public String data;

    public Channel() {
    }

    public Channel(String title, String channelCode) {
        this.title = title;
        this.channelCode = channelCode;
    }
}
