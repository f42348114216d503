/*
 * Holds one industry entry with its id, industry_name and pid, all Strings. pid is stored as
 * given, and nothing here links one entry to another.
 */
package com.melsaria.bean.hr;

public class IndustryModel {
    private String id;
    private String industry_name;
    private String pid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
