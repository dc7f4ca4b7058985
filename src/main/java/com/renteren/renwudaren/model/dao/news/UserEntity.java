/*
 * Serializable user record with name, avatar URL, verification fields, a follow flag and a
 * follower count. user_id is a long, so ids beyond the int range fit.
 */
package com.renteren.renwudaren.model.dao.news;

import java.io.Serializable;

public class UserEntity implements Serializable {

    public String name;
    public String avatar_url;
    public String description;

    public String user_auth_info;

    public long user_id;
    public boolean user_verified;

    public boolean follow;
    public String verified_content;
    public int follower_count;


}
