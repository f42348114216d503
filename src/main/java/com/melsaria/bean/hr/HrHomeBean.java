/*
 * Holds one entry with id, add_time, number, style and type strings, plus a raw org.json
 * JSONObject for its info.
 */
package com.melsaria.bean.hr;

import org.json.JSONObject;

public class HrHomeBean {
    private String id;
    private String add_time;
    /**
     * Kept as an unparsed JSONObject. getInfo returns the same instance, so changes made through
     * it show up in this bean, and reading keys from it is left to the caller.
     */
    private JSONObject info;
    private String number;
    private String style;
    private String type;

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

    public JSONObject getInfo() {
        return info;
    }

    public void setInfo(JSONObject info) {
        this.info = info;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
