package com.renteren.renwudaren.model.dao.news;

/**
 * The news channels kept on the device, as the server sends them: "title_code,title_code".
 */
public class NewsChannal {

    private String channels;

    public String getChannels() {
        return channels;
    }
}
