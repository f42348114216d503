/*
 * Pairs a message text with a toid value as two mutable strings; both read null until their
 * setters run.
 */
package com.melsaria.bean.msg;

public class MsgModel {
    private String message;
    private String toid;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }
}
