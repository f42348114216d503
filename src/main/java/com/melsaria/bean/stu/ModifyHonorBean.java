/*
 * Stores three mutable strings, h_time, honor and id, each with a plain getter and setter. Because
 * id is text here, a numeric id is held as its digits.
 */
package com.melsaria.bean.stu;

/**
 * One honour of the student (user&m=honor).
 */
public class ModifyHonorBean {
	private String h_time;
	private String honor;
	private String id;

	public String getH_time() {
		return h_time;
	}

	public void setH_time(String h_time) {
		this.h_time = h_time;
	}

	public String getHonor() {
		return honor;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
