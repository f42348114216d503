/*
 * Carries eight independent string values, each with a plain getter and setter and no checks; any
 * value left unset reads as null.
 */
package com.melsaria.bean.list;

public class ListModel {
    private String companyNature;
    private String companyScale;
    private String label;
    /**
     * label, rank and salary each have a paired _id field, but no setter keeps a pair in step, so
     * setting label leaves label_id as it was. companyNature and companyScale have no _id partner.
     * Both halves of a pair are Strings, so an id such as 3 is held as the text 3.
     */
    private String label_id;
    private String rank;
    private String rank_id;
    private String salary;
    private String salary_id;

    public String getCompanyNature() {
        return companyNature;
    }

    public void setCompanyNature(String companyNature) {
        this.companyNature = companyNature;
    }

    public String getCompanyScale() {
        return companyScale;
    }

    public void setCompanyScale(String companyScale) {
        this.companyScale = companyScale;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRank_id() {
        return rank_id;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalary_id() {
        return salary_id;
    }

    public void setSalary_id(String salary_id) {
        this.salary_id = salary_id;
    }
}
