/*
 * Holds one job entry as plain fields with getters and setters and no logic: name, tag, salary,
 * education id, a time string, views_num and delivery_num, plus two boolean flags.
 */
package com.melsaria.bean.hr;

public class HrJobInfoMobel {
    private String id;
    private String add_time;
    private String is_inter;
    private String job_name;
    private String tag;
    /**
     * views_num and delivery_num are Strings, so any arithmetic on them needs parsing first, and
     * parsing fails on null or non-numeric text.
     */
    private String views_num;
    /**
     * closed and enter are primitive booleans read through isClosed and isEnter, and they start
     * false. is_inter, by contrast, is a String and starts null.
     */
    private boolean closed;
    private String delivery_num;
    private String education_id;
    private boolean enter;
    private String salary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getIs_inter() {
        return is_inter;
    }

    public void setIs_inter(String is_inter) {
        this.is_inter = is_inter;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getViews_num() {
        return views_num;
    }

    public void setViews_num(String views_num) {
        this.views_num = views_num;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getDelivery_num() {
        return delivery_num;
    }

    public void setDelivery_num(String delivery_num) {
        this.delivery_num = delivery_num;
    }

    public String getEducation_id() {
        return education_id;
    }

    public void setEducation_id(String education_id) {
        this.education_id = education_id;
    }

    public boolean isEnter() {
        return enter;
    }

    public void setEnter(boolean enter) {
        this.enter = enter;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }
}
