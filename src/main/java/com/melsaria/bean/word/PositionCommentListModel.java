/*
 * Holds one comment record with a nested User object and three int ids; the accessors store and
 * return values unchanged.
 */
package com.melsaria.bean.word;

/**
 * One comment on a position or company (workcmt&m=list, entcmt&m=list).
 */
public class PositionCommentListModel {
	private String add_time;
	private String comment;
	/**
	 * Each instance starts with its own new User, so getUser returns non-null unless setUser(null)
	 * is called.
	 */
	private User user = new User();
	/**
	 * These int ids read 0 when unset.
	 */
	private int id;
	private int job_id;
	private int user_id;

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getJob_id() {
		return job_id;
	}

	public void setJob_id(int job_id) {
		this.job_id = job_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
