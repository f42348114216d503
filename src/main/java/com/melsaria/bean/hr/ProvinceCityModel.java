/*
 * Holds one place entry as four Strings (id, cid, city and pid), each stored and returned
 * unchanged. Nothing here relates one entry to another or checks that the ids are numeric.
 */
package com.melsaria.bean.hr;

public class ProvinceCityModel {
    private String id;
    private String cid;
    private String city;
    private String pid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
