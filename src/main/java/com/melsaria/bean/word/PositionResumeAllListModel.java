/*
 * Holds seven fields for one person as a mutable bean with plain getters and setters. Only id is
 * an int; the rest are Strings that read null until set.
 */
package com.melsaria.bean.word;

/**
 * One student who delivered to a position (work&m=hrdelivery).
 */
public class PositionResumeAllListModel {
	/**
	 * entrance_time is kept as text and is never parsed here.
	 */
	private String entrance_time;
	private String face;
	private int id;
	private String professional;
	private String real_name;
	private String school;
	/**
	 * is_hr is a String, so its values are compared as text, for example with equals, and not as a
	 * boolean.
	 */
	private String is_hr;

	public String getEntrance_time() {
		return entrance_time;
	}

	public void setEntrance_time(String entrance_time) {
		this.entrance_time = entrance_time;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getIs_hr() {
		return is_hr;
	}

	public void setIs_hr(String is_hr) {
		this.is_hr = is_hr;
	}
}
