/*
 * Filled through setters and sent as a body. Every field, money and cashNum included, is a String,
 * so amounts go out as text exactly as set, and any field left unset stays null.
 */
package com.renteren.renwudaren.model.dto;

/**
 * Request body for a withdrawal through a cash channel.
 */
public class SubmitCashParam {

    private String account;
    private String cashNum;
    private String channelCode;
    private String money;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCashNum(String cashNum) {
        this.cashNum = cashNum;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
