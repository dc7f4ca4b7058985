package com.renteren.renwudaren.model.dao;

import java.io.Serializable;

/**
 * The envelope of every reply: status (0 = OK), message, details, and the request type that the
 * presenter sets so that one callback can tell its replies apart.
 */
public class BaseBean implements Serializable {

    /**
     * status : 0
     * message :
     * details :
     * type : 0
     */

    private int status;
    private String message;
    private String details;
    private int type;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetails() {
        return details;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
