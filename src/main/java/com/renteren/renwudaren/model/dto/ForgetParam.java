package com.renteren.renwudaren.model.dto;

/**
 * Request body for resetting a forgotten password; username is the phone number.
 */
public class ForgetParam {

    private String password;
    private String smsCode;
    private String username;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
