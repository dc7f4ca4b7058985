package com.renteren.renwudaren.model.dao;

/**
 * One row of a report's details: a label and its value.
 */
public class DetailBean {

    private String key;
    private String value;

    public DetailBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
