package com.renteren.renwudaren.model.dao;

/**
 * A plain reply: data is a JSON boolean (collect state) or a String (an address), msg echoes the
 * name of the request where one was sent.
 */
public class NormalBean extends BaseBean {

    private Object data;
    private String msg;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }
}
