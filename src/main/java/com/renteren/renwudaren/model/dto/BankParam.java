package com.renteren.renwudaren.model.dto;

/**
 * Request body for binding or checking a bank card.
 */
public class BankParam {

    public String bankCardNo;
    public String mobile;
    public String userName;
    public String cardNumber;
}
