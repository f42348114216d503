/*
 * Holds one record of ten fields as a mutable bean whose accessors store and return values
 * unchanged.
 */
package com.melsaria.bean.word;

/**
 * The company of a position (work&m=detail ent{}).
 */
public class Ent {
	private String address;
	private String enterprise;
	/**
	 * industry and industry_id are independent, so setting one does not update the other.
	 */
	private String industry;
	private String info;
	private String logo;
	/**
	 * nature_id, scale_id, hr_id and id are ints that read 0 when unset. industry_id is a String,
	 * so it is compared with equals rather than == and reads null when unset.
	 */
	private int nature_id;
	private int scale_id;
	private int hr_id;
	private int id;
	private String industry_id;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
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

	public int getHr_id() {
		return hr_id;
	}

	public void setHr_id(int hr_id) {
		this.hr_id = hr_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIndustry_id() {
		return industry_id;
	}

	public void setIndustry_id(String industry_id) {
		this.industry_id = industry_id;
	}
}
