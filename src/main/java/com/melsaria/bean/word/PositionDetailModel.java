/*
 * Holds the details of one record as mutable state, combining scalar fields with a nested Ent, a
 * nested User and a list of Delivery entries. The nested objects and the list are created at
 * construction, so their getters return non-null until a setter passes null. Getters return and
 * setters store the same references, so changes through either are shared with the caller.
 */
package com.melsaria.bean.word;

import java.util.ArrayList;
import java.util.List;

public class PositionDetailModel {
    private String city;
    private String cmt_num;
    private Integer demand_num;
    /**
     * Created empty up front so callers can read or fill it without a null check.
     */
    private Ent ent = new Ent();
    private Integer education_id;
    private Integer hr_id;
    private Integer id;
    private String info;
    /**
     * Nullable Integer with no validation, so unboxing it while unset throws NullPointerException.
     */
    private Integer is_collect;
    private Integer is_delivery;
    private String job_name;
    private String logo;
    private Integer salary_id;
    private Integer tag_id;
    private User user = new User();
    /**
     * Starts as an empty ArrayList, so a model that never receives entries yields an empty list,
     * not null.
     */
    private List<Delivery> delivery = new ArrayList<>();

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getHr_id() {
        return this.hr_id;
    }

    public void setHr_id(Integer hr_id) {
        this.hr_id = hr_id;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getJob_name() {
        return this.job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public Integer getSalary_id() {
        return this.salary_id;
    }

    public void setSalary_id(Integer salary_id) {
        this.salary_id = salary_id;
    }

    public Integer getTag_id() {
        return this.tag_id;
    }

    public void setTag_id(Integer tag_id) {
        this.tag_id = tag_id;
    }

    public Integer getEducation_id() {
        return this.education_id;
    }

    public void setEducation_id(Integer education_id) {
        this.education_id = education_id;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Integer getDemand_num() {
        return this.demand_num;
    }

    public void setDemand_num(Integer demand_num) {
        this.demand_num = demand_num;
    }

    /**
     * Returns the live list rather than a copy, so adding or removing through the result changes
     * this model.
     */
    public List<Delivery> getDelivery() {
        return this.delivery;
    }

    /**
     * Stores the given list itself, so later changes to the caller's list show here, and passing
     * null drops the empty-list default.
     */
    public void setDelivery(List<Delivery> delivery) {
        this.delivery = delivery;
    }

    public Ent getEnt() {
        return this.ent;
    }

    public void setEnt(Ent ent) {
        this.ent = ent;
    }

    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Integer getIs_delivery() {
        return this.is_delivery;
    }

    public void setIs_delivery(Integer is_delivery) {
        this.is_delivery = is_delivery;
    }

    public Integer getIs_collect() {
        return this.is_collect;
    }

    public void setIs_collect(Integer is_collect) {
        this.is_collect = is_collect;
    }

    public String getCmt_num() {
        return this.cmt_num;
    }

    public void setCmt_num(String cmt_num) {
        this.cmt_num = cmt_num;
    }
}
