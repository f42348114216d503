/*
 * Carries the id, name and logo of one enterprise entry, plus two numeric ids, as plain fields
 * with matching getters and setters and no logic.
 */
package com.melsaria.bean.ent;

public class EnterpriseDetailsListModel {
    /**
     * The numeric fields are primitive int, so an unset value reads as 0, not null, and cannot be
     * told apart from a real 0.
     */
    private int id;
    private String enterprise;
    private String logo;
    private int nature_id;
    private int scale_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getNature_id() {
        return nature_id;
    }

    public void setNature_id(int nature_id) {
        this.nature_id = nature_id;
    }

    public int getScale_id() {
        return scale_id;
    }

    public void setScale_id(int scale_id) {
        this.scale_id = scale_id;
    }
}
