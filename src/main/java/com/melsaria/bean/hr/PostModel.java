/*
 * Carries just an error string and a msg string, each with a plain getter and setter; both are
 * null until set.
 */
package com.melsaria.bean.hr;

public class PostModel {
    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
