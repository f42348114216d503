/*
 * Holds one company and job record in a single flat object. It covers company details such as
 * address, city, info and face; job details such as name, requirements and salary; a set of id
 * fields; and error and msg strings. Every accessor just stores or returns its field, so no value
 * is checked, trimmed or converted. All fields stay null or 0 until set.
 */
package com.melsaria.bean.hr;

public class CompanyModel {
    /**
     * All ids except job_id are Strings, so a caller comparing or sorting them gets text order,
     * for example "10" before "9".
     */
    private String id;
    private String address;
    private String city;
    private String education_id;
    private String enterprise;
    /**
     * error and msg share the object with the data fields and nothing here links them, so a filled
     * data field and a set error can coexist.
     */
    private String error;
    private String face;
    private String industry_id;
    private String info;
    /**
     * Primitive int, so it reads 0 when never set; a caller cannot tell that from a real id of 0.
     */
    private int job_id;
    private String job_name;
    private String job_requirements;
    private String mobile;
    private String nature_id;
    /**
     * salary_id and salary are separate fields with separate setters; setting one leaves the other
     * unchanged.
     */
    private String salary_id;
    private String scale_id;
    private String tag_id;
    private String msg;
    private String salary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEducation_id() {
        return education_id;
    }

    public void setEducation_id(String education_id) {
        this.education_id = education_id;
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

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getJob_id() {
        return job_id;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getJob_requirements() {
        return job_requirements;
    }

    public void setJob_requirements(String job_requirements) {
        this.job_requirements = job_requirements;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNature_id() {
        return nature_id;
    }

    public void setNature_id(String nature_id) {
        this.nature_id = nature_id;
    }

    public String getSalary_id() {
        return salary_id;
    }

    public void setSalary_id(String salary_id) {
        this.salary_id = salary_id;
    }

    public String getScale_id() {
        return scale_id;
    }

    public void setScale_id(String scale_id) {
        this.scale_id = scale_id;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }
}
