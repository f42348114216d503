/*
 * Holds four strings, cid, id, p and word, each with a plain getter and setter. Numeric values
 * must be given as text, and unset ones read null.
 */
package com.melsaria.bean.stu;

/**
 * Request values for the position (work) calls in DataRequest.
 */
public class WorkInfoModel {
	private String cid;
	private String id;
	private String p;
	private String word;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
