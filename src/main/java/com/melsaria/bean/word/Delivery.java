package com.melsaria.bean.word;

/**
 * A student who delivered a resume to a position (work&m=detail delivery[]).
 */
public class Delivery {
	private String face;
	private int id;
	private String real_name;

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

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
}
