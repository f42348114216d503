/*
 * Holds four String values (face, firm, name and place), each with a plain getter and setter.
 * Nothing is checked or converted, and each field is null until its setter runs.
 */
package com.melsaria.bean.hr;

public class HrInfoModel {
    private String face;
    private String firm;
    private String name;
    private String place;

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}
