/*
 * Holds seven mutable string fields with plain getters and setters and no validation; each reads
 * null until it is set.
 */
package com.melsaria.bean.stu;

/**
 * One social practice / internship entry of the student (user&m=practice).
 */
public class PracticeBean {
	/**
	 * start_time and end_time are independent strings, so nothing here parses them or relates one
	 * to the other.
	 */
	private String end_time;
	private String id;
	private String info;
	private String start_time;
	private String title;
	/**
	 * id and uid are distinct fields, both held as text, and setting one leaves the other
	 * unchanged.
	 */
	private String add_time;
	private String uid;

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
