/*
 * A message identified by its name that carries either a raw Map of params or an arbitrary data
 * object, depending on which constructor is used. The field not passed in stays null, so a reader
 * has to know from the name which one is filled.
 */
package com.renteren.renwudaren.message;

import java.util.Map;

public class EventMesage {
    private String name; //消息体名字
    /**
     * A raw Map, so its keys and values come back as Object and need casts.
     */
    private Map params;
    private Object data; //消息数据

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public EventMesage(String name) {
        this.name = name;
    }

    public EventMesage(String name, Map params) {
        this.name = name;
        this.params = params;
    }

    public EventMesage(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
