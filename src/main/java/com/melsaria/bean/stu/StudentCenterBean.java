/*
 * Holds five mutable strings, face, name, pro, school and time, with getters and setters that
 * store values unchanged; each field reads null until it is set.
 */
package com.melsaria.bean.stu;

/**
 * Student centre header (user&m=user type 1).
 */
public class StudentCenterBean {
	private String face;
	private String name;
	private String pro;
	private String school;
	/**
	 * time is kept as text, and nothing here parses it.
	 */
	private String time;

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPro() {
		return pro;
	}

	public void setPro(String pro) {
		this.pro = pro;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
