/*
 * Holds eight String properties of a company, each behind a plain getter and setter that store and
 * return the value unchanged. With no explicit constructor, a new instance has every field null
 * until its setters run. No setter checks its input, so null or empty strings pass straight
 * through.
 */
package com.melsaria.bean.hr;

public class HrCompanyData {
    private String face;
    private String enterprise;
    /**
     * nature_id, scale_id and industry_id are kept as text, and any conversion to numbers is left
     * to the code that reads them.
     */
    private String nature_id;
    private String scale_id;
    private String info;
    private String industry_id;
    private String address;
    private String mobile;

    
    public String getFace() {
        return face;
    }

    
    public void setFace(String face) {
        this.face = face;
    }

    
    public String getEnterprise() {
        return enterprise;
    }

    
    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    
    public String getNature_id() {
        return nature_id;
    }

    
    public void setNature_id(String nature_id) {
        this.nature_id = nature_id;
    }

    
    public String getScale_id() {
        return scale_id;
    }

    
    public void setScale_id(String scale_id) {
        this.scale_id = scale_id;
    }

    
    public String getInfo() {
        return info;
    }

    
    public void setInfo(String info) {
        this.info = info;
    }

    
    public String getIndustry_id() {
        return industry_id;
    }

    
    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    
    public String getAddress() {
        return address;
    }

    
    public void setAddress(String address) {
        this.address = address;
    }

    
    public String getMobile() {
        return mobile;
    }

    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
