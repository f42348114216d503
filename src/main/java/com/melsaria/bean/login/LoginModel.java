/*
 * Holds eleven values as a mutable bean; each getter and setter stores or returns its value
 * unchanged and checks nothing.
 */
package com.melsaria.bean.login;

public class LoginModel {
    private String id;
    private String code;
    private String error;
    /**
     * hr is an int and is_hr is a String, and neither setter touches the other, so the two can
     * disagree. An unset hr reads 0, which cannot be told apart from an explicit 0.
     */
    private int hr;
    private String is_hr;
    private String mobile;
    private String msg;
    /**
     * pass and pass_s are separate strings with no link between them in this class.
     */
    private String pass;
    private String pass_s;
    /**
     * type is an Integer, so unlike hr it reads null until it is set.
     */
    private Integer type;
    private String uuid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public String getIs_hr() {
        return is_hr;
    }

    public void setIs_hr(String is_hr) {
        this.is_hr = is_hr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPass_s() {
        return pass_s;
    }

    public void setPass_s(String pass_s) {
        this.pass_s = pass_s;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
