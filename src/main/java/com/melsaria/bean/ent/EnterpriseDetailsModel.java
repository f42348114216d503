/*
 * Holds the detail record of one enterprise: address, city, industry, nature and scale values, all
 * as Strings, plus a nested PraiseModel for the user. Accessors only store and return references;
 * nothing is parsed, validated or copied. Id-like values therefore stay text, and a caller must
 * convert them itself.
 */
package com.melsaria.bean.ent;

import com.melsaria.bean.lesson.PraiseModel;

public class EnterpriseDetailsModel {
    /**
     * Every scalar field is a String, so ids here such as city_id or industry_id get no numeric
     * check and start as null until set.
     */
    private String id;
    private String address;
    private String city;
    private String city_id;
    private String ententerprise;
    private String entinfo;
    private String entlogo;
    private String industry;
    private String industry_id;
    /**
     * Kept as a String, not a boolean, so whatever text is set is returned unchanged; no value is
     * interpreted here.
     */
    private String isParent;
    private String nature_id;
    private String scale_id;
    /**
     * Created up front: JsonUtil fills it through getUser().setX(..).
     */
    private PraiseModel user = new PraiseModel();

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

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getEntenterprise() {
        return ententerprise;
    }

    public void setEntenterprise(String ententerprise) {
        this.ententerprise = ententerprise;
    }

    public String getEntinfo() {
        return entinfo;
    }

    public void setEntinfo(String entinfo) {
        this.entinfo = entinfo;
    }

    public String getEntlogo() {
        return entlogo;
    }

    public void setEntlogo(String entlogo) {
        this.entlogo = entlogo;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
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

    public PraiseModel getUser() {
        return user;
    }

    /**
     * Replaces the pre-built instance. Passing null makes getUser return null, so anything that
     * fills the user through getUser().setX(..) must run before such a call, or after a non-null
     * one.
     */
    public void setUser(PraiseModel user) {
        this.user = user;
    }
}
