/*
 * Holds one applicant row: face, real name, school, professional, sex, status, interview time and
 * flags, and several time strings. Every field is a String and every accessor only stores or
 * returns it. Nothing is parsed, validated or defaulted, so an unset field reads as null.
 */
package com.melsaria.bean.hr;

public class PostInvitationModel {
    private String id;
    private String face;
    /**
     * intertime, add_time and entrance_time are all free text with no enforced format, so a caller
     * comparing or sorting them must parse them first.
     */
    private String intertime;
    /**
     * is_interview and is_hr are Strings, not booleans, so tests against them are string
     * comparisons and null is a possible value.
     */
    private String is_interview;
    private String professional;
    private String real_name;
    private String school;
    private String add_time;
    private String db;
    private String entrance_time;
    private String is_hr;
    /**
     * sex is a String here while LescmtModel keeps it as a boolean, so the two cannot be copied
     * into each other without a conversion.
     */
    private String sex;
    private String st_name;
    private String status;
    /**
     * username is a separate field from real_name; setting one does not change the other.
     */
    private String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getIntertime() {
        return intertime;
    }

    public void setIntertime(String intertime) {
        this.intertime = intertime;
    }

    public String getIs_interview() {
        return is_interview;
    }

    public void setIs_interview(String is_interview) {
        this.is_interview = is_interview;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDb() {
        return db;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public String getEntrance_time() {
        return entrance_time;
    }

    public void setEntrance_time(String entrance_time) {
        this.entrance_time = entrance_time;
    }

    public String getIs_hr() {
        return is_hr;
    }

    public void setIs_hr(String is_hr) {
        this.is_hr = is_hr;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSt_name() {
        return st_name;
    }

    public void setSt_name(String st_name) {
        this.st_name = st_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
