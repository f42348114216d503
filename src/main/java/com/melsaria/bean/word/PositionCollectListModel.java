/*
 * Holds one list entry as plain mutable state: fourteen private fields, each read and written only
 * through its own getter and setter, with no validation, conversion or derived values. Flag-like
 * and id-like values are boxed Integers and the rest are Strings, so every field is null until
 * set.
 */
package com.melsaria.bean.word;

public class PositionCollectListModel {
    /**
     * Kept as a String, not a date type, so whatever format is supplied is stored and returned
     * unchanged.
     */
    private String add_time;
    private String address;
    private String city;
    /**
     * A count held as a String, so a caller that needs arithmetic must parse it and handle null or
     * non-numeric text itself.
     */
    private String cmt_num;
    private String enterprise;
    /**
     * Boxed Integer, so an unset value reads back as null rather than 0, and unboxing it into an
     * int without a check throws NullPointerException.
     */
    private Integer hr_id;
    private Integer id;
    private Integer isessence;
    private Integer isproof;
    private String job_name;
    private String logo;
    private Integer salary_id;
    private String tag;
    private Integer tag_id;

    public String getEnterprise() {
        return this.enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getJob_name() {
        return this.job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCmt_num() {
        return this.cmt_num;
    }

    public void setCmt_num(String cmt_num) {
        this.cmt_num = cmt_num;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdd_time() {
        return this.add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public Integer getIsessence() {
        return this.isessence;
    }

    public void setIsessence(Integer isessence) {
        this.isessence = isessence;
    }

    public Integer getTag_id() {
        return this.tag_id;
    }

    public void setTag_id(Integer tag_id) {
        this.tag_id = tag_id;
    }

    public Integer getSalary_id() {
        return this.salary_id;
    }

    public void setSalary_id(Integer salary_id) {
        this.salary_id = salary_id;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getHr_id() {
        return this.hr_id;
    }

    public void setHr_id(Integer hr_id) {
        this.hr_id = hr_id;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIsproof() {
        return this.isproof;
    }

    public void setIsproof(Integer isproof) {
        this.isproof = isproof;
    }
}
