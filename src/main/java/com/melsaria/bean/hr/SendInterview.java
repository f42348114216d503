/*
 * Bundles five Strings (address, demand_id, info, intertime and suid) with plain getters and
 * setters and no logic.
 */
package com.melsaria.bean.hr;

public class SendInterview {
    private String address;
    private String demand_id;
    private String info;
    /**
     * intertime is kept as free text, so its format is whatever the caller sets, and null stays
     * null; no date parsing or check happens here.
     */
    private String intertime;
    private String suid;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(String demand_id) {
        this.demand_id = demand_id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIntertime() {
        return intertime;
    }

    public void setIntertime(String intertime) {
        this.intertime = intertime;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }
}
