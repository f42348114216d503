/*
 * Holds one user's profile values as a plain mutable bean: each private field has a getter and a
 * setter that store and return it unchanged, with no validation and no value derived from another.
 * Unset String and Integer fields read as null, and the two boolean fields read as false.
 */
package com.melsaria.bean.lesson;

public class PraiseModel {
    private String id;
    private String enterprise;
    private String face;
    private String place;
    private String professional;
    private String rank;
    private String real_name;
    private String school;
    private String username;
    /**
     * add_time, entrance_time and last_login are kept as raw strings; nothing here parses or
     * compares them, so their format is whatever the caller sets.
     */
    private String add_time;
    private String entrance_time;
    /**
     * Under JavaBeans naming, isIs_he and setIs_he expose this as a boolean property named is_he;
     * the property name comes from the accessors, so renaming only the field leaves it unchanged.
     */
    private boolean is_he;
    private String last_login;
    private String mobile;
    /**
     * Integer rather than int, so null means nothing was set, and a stored 0 stays distinct from
     * that.
     */
    private Integer praiseId;
    /**
     * A boolean holds only two states, and an unset instance reads false, the same as an explicit
     * false.
     */
    private boolean sex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getEntrance_time() {
        return entrance_time;
    }

    public void setEntrance_time(String entrance_time) {
        this.entrance_time = entrance_time;
    }

    public boolean isIs_he() {
        return is_he;
    }

    public void setIs_he(boolean is_he) {
        this.is_he = is_he;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(Integer praiseId) {
        this.praiseId = praiseId;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }
}
