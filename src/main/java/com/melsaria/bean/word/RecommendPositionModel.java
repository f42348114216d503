/*
 * Holds one recommended position as plain mutable fields with pass-through getters and setters; it
 * mirrors PositionSearchModel but adds cmt_num and has no status.
 */
package com.melsaria.bean.word;

/**
 * One recommended position (work&m=recmdlist).
 */
public class RecommendPositionModel {
	private String add_time;
	private String address;
	/**
	 * A primitive int, so a model never given a value reads 0.
	 */
	private int cmt_num;
	private String enterprise;
	private int id;
	/**
	 * An int here but a String in PositionSearchModel; code handling both must convert.
	 */
	private int isessence;
	private String job_name;
	private String logo;
	/**
	 * Integer so it can stay null when unset; unboxing a null into an int would throw
	 * NullPointerException.
	 */
	private Integer salary_id;
	private int tag_id;

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getCmt_num() {
		return cmt_num;
	}

	public void setCmt_num(int cmt_num) {
		this.cmt_num = cmt_num;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsessence() {
		return isessence;
	}

	public void setIsessence(int isessence) {
		this.isessence = isessence;
	}

	public String getJob_name() {
		return job_name;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Integer getSalary_id() {
		return salary_id;
	}

	public void setSalary_id(Integer salary_id) {
		this.salary_id = salary_id;
	}

	public int getTag_id() {
		return tag_id;
	}

	public void setTag_id(int tag_id) {
		this.tag_id = tag_id;
	}
}
