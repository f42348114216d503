/*
 * Holds seven mutable strings with plain getters and setters: the same five as StudentCenterBean
 * plus language and rank. The two classes have no link, so values must be copied field by field.
 */
package com.melsaria.bean.stu;

/**
 * Student basic information (user&m=user type 2).
 */
public class StudentInformationBean {
	private String face;
	/**
	 * language and rank read null until set, like the rest, and no setter checks its input.
	 */
	private String language;
	private String name;
	private String pro;
	private String rank;
	private String school;
	private String time;

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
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

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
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
