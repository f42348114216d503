/*
 * Holds the contact details of an application (enterprise, person, address, mobile, qq) together
 * with status, error and msg strings. It is one flat object with getters and setters and no logic.
 */
package com.melsaria.bean.hr;

public class ApplyAuthenticationModel {
    private String address;
    private String enterprise;
    /**
     * error, status and msg are plain Strings kept next to the contact fields and start as null.
     * Nothing here reads them or ties them to the other fields.
     */
    private String error;
    private String mobile;
    private String person;
    private String qq;
    private String status;
    private String msg;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
