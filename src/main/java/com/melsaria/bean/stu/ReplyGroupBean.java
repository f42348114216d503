/*
 * Represents one comment under a course together with its child replies and its author, using an
 * outer bean and an inner UserBean. The outer bean keeps the comment data as Strings, the replies
 * as an ArrayList of ReplyChildBean and the author as a UserBean. Every getter and setter is a
 * direct field read or write. UserBean is a non-static inner class, so each instance is tied to an
 * enclosing ReplyGroupBean.
 */
package com.melsaria.bean.stu;

import java.util.ArrayList;

/**
 * 课程下面的评论 一组评论的对象
 *
 */
public class ReplyGroupBean {

private String id;
private String course_id;
private String user_id;
private String comment;
private String add_time;
private String type;
/**
 * Holds the list reference passed in, without copying it. It is null when the bean comes from the
 * no-argument constructor.
 */
private ArrayList<ReplyChildBean> reChildArray;
private UserBean user;
/**
 * Set only through the constructor or its setter; no code here derives it from reChildArray or any
 * other field.
 */
private String re_num;
private String good_num;

/**
 * Takes ten arguments in field order. reChildArray and user have distinct types, but the eight
 * String arguments can be swapped without a compile error.
 */
public ReplyGroupBean(String id, String course_id, String user_id,
		String comment, String add_time, String type,
		ArrayList<ReplyChildBean> reChildArray, UserBean user, String re_num,
		String good_num) {
	super();
	this.id = id;
	this.course_id = course_id;
	this.user_id = user_id;
	this.comment = comment;
	this.add_time = add_time;
	this.type = type;
	this.reChildArray = reChildArray;
	this.user = user;
	this.re_num = re_num;
	this.good_num = good_num;
}

public String getId() {
	return id;
}

public void setId(String id) {
	this.id = id;
}

public String getCourse_id() {
	return course_id;
}

public void setCourse_id(String course_id) {
	this.course_id = course_id;
}

public String getUser_id() {
	return user_id;
}

public void setUser_id(String user_id) {
	this.user_id = user_id;
}

public String getComment() {
	return comment;
}

public void setComment(String comment) {
	this.comment = comment;
}

public String getAdd_time() {
	return add_time;
}

public void setAdd_time(String add_time) {
	this.add_time = add_time;
}

public String getType() {
	return type;
}

public void setType(String type) {
	this.type = type;
}

public ArrayList<ReplyChildBean> getReChildArray() {
	return reChildArray;
}

public void setReChildArray(ArrayList<ReplyChildBean> reChildArray) {
	this.reChildArray = reChildArray;
}

public UserBean getUser() {
	return user;
}

public void setUser(UserBean user) {
	this.user = user;
}

public String getRe_num() {
	return re_num;
}

public void setRe_num(String re_num) {
	this.re_num = re_num;
}

public String getGood_num() {
	return good_num;
}

public void setGood_num(String good_num) {
	this.good_num = good_num;
}

/**
 * Leaves every field null, including reChildArray and user, so callers must check them before
 * iterating or dereferencing.
 */
public ReplyGroupBean() {
	super();
}

/**
 * Nested values print through their own toString, so the reply list and the UserBean appear in
 * full inside this line.
 */
@Override
public String toString() {
	return "ReplyGroupBean [id=" + id + ", course_id=" + course_id
			+ ", user_id=" + user_id + ", comment=" + comment + ", add_time="
			+ add_time + ", type=" + type + ", reChildArray=" + reChildArray
			+ ", user=" + user + ", re_num=" + re_num + ", good_num="
			+ good_num + "]";
}


/**
 * 评论者的实体
 *
 */
public class UserBean {
	
	/**
	 * Because UserBean is an inner, non-static class, creating one needs an enclosing
	 * ReplyGroupBean, as in group.new UserBean(). All ten of its fields are Strings.
	 */
	private String id;
	private String face;
	private String real_name;
	private String is_hr;
	private String add_time;
	private String db;
	private String sex;
	private String professional;
	private String school;
	private String entrance_time;
	
	
	
	/**
	 * Takes ten Strings in field order, from id to entrance_time; a swapped pair compiles and
	 * lands in the wrong field.
	 */
	public UserBean(String id, String face, String real_name, String is_hr,
			String add_time, String db, String sex, String professional,
			String school, String entrance_time) {
		super();
		this.id = id;
		this.face = face;
		this.real_name = real_name;
		this.is_hr = is_hr;
		this.add_time = add_time;
		this.db = db;
		this.sex = sex;
		this.professional = professional;
		this.school = school;
		this.entrance_time = entrance_time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getIs_hr() {
		return is_hr;
	}

	public void setIs_hr(String is_hr) {
		this.is_hr = is_hr;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getDb() {
		return db;
	}

	public void setDb(String db) {
		this.db = db;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProfessional() {
		return professional;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getEntrance_time() {
		return entrance_time;
	}

	public void setEntrance_time(String entrance_time) {
		this.entrance_time = entrance_time;
	}

	/**
	 * Starts with all ten fields null.
	 */
	public UserBean() {
		super();
	}

	/**
	 * Unset fields print as null, and the output carries no reference to the enclosing
	 * ReplyGroupBean.
	 */
	@Override
	public String toString() {
		return "UserBean [id=" + id + ", face=" + face + ", real_name="
				+ real_name + ", is_hr=" + is_hr + ", add_time=" + add_time
				+ ", db=" + db + ", sex=" + sex + ", professional="
				+ professional + ", school=" + school + ", entrance_time="
				+ entrance_time + "]";
	}
	
	
}
}
