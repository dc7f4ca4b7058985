/*
 * Holds a log tag, a message and an integer level; the fields are public and can be changed after
 * construction.
 */
package com.renteren.renwudaren.model.dao;

public class LogBean {
    public String tag;

    public String message;

    public int level;

    public LogBean(String tag, String message, int level) {
        this.tag = tag;
        this.message = message;
        this.level = level;
    }
}
