package com.renteren.renwudaren.model.dao;

public class LogBean {
    public String t1;

    public String t2;

    public int t3;

    public LogBean(String _tag, String _message, int _level) {
        t1 = _tag;
        t2 = _message;
        t3 = _level;
    }
}
