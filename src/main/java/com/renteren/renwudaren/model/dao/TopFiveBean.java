package com.renteren.renwudaren.model.dao;

/**
 * One of the top earners.
 */
public class TopFiveBean {
    /**
     * nickName :
     * coin :
     * avatar :
     */

    private String nickName;
    private String coin;
    private String avatar;

    public String getNickName() {
        return nickName;
    }

    public String getCoin() {
        return coin;
    }

    public String getAvatar() {
        return avatar;
    }
}
