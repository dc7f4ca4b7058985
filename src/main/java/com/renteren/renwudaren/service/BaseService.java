package com.renteren.renwudaren.service;

import android.util.Base64;

import com.renteren.renwudaren.model.dao.ADbean;
import com.renteren.renwudaren.model.dao.CustInfoBean;

import java.nio.charset.Charset;

/**
 * The session shared by all screens: the login state and tokens that LoginActivity and
 * MainActivity set, the customer info, and the settings that come with the start-up ad.
 */
public class BaseService {

    private static BaseService instance;

    /** The client that signs requests made before login, as "Basic apiUser:apiKey". */
    public final String apiUser = "renwudaren-app";
    public final String apiKey = "renwudaren-app-key";

    public boolean isLogin;
    /** The Authorization header of every request. */
    public String authHeader;
    /** The refresh token. */
    public String token;
    /** The phone number logged in with. */
    public String phone;
    /** The user id. */
    public int userId;
    /** The token id (jti). */
    public String tokenId;
    public CustInfoBean.DataBean userInfo;
    /** The award share pages. */
    public ADbean.DataBean config;
    /** The feedback address. */
    public String email;

    public static synchronized BaseService getInstance() {
        if (instance == null) {
            instance = new BaseService();
        }
        return instance;
    }

    public String encodeBase64(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
