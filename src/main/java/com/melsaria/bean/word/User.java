/*
 * Holds one person's profile as plain mutable fields, each exposed through a getter and setter
 * that pass the value through unchanged; nothing here validates or derives a value.
 */
package com.melsaria.bean.word;

/**
 * The HR of a position (work&m=detail user{}), or the writer of a comment.
 */
public class User {
	private String enterprise;
	private String face;
	/**
	 * is_hr and is_perfect are ints, not booleans, and read 0 until set; the meaning of each value
	 * is not defined here.
	 */
	private int is_hr;
	private int is_perfect;
	private String place;
	private String professional;
	private String real_name;
	private String school;
	/**
	 * Stored as the raw text given, never parsed into a date by this class.
	 */
	private String add_time;
	/**
	 * Primitive id, so an unset user reads 0 rather than null.
	 */
	private int id;

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public int getIs_hr() {
		return is_hr;
	}

	public void setIs_hr(int is_hr) {
		this.is_hr = is_hr;
	}

	public int getIs_perfect() {
		return is_perfect;
	}

	public void setIs_perfect(int is_perfect) {
		this.is_perfect = is_perfect;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getProfessional() {
		return professional;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
