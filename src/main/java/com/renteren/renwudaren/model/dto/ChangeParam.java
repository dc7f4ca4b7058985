/*
 * Built through its three setters. With no getters, its fields are read only reflectively, the way
 * a JSON serializer reads them, and any field left unset stays null.
 */
package com.renteren.renwudaren.model.dto;

/**
 * Request body for changing the password.
 */
public class ChangeParam {

    private String oldPwd;
    private String newPwd;
    private String username;

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
