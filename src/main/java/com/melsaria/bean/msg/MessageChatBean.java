/*
 * Carries fourteen String fields for one person and can be built two ways: the full constructor
 * fills everything in a single call, or the no-argument constructor is followed by setters. Every
 * getter and setter reads or writes one field without checks or conversion, so values such as
 * add_time and last_login keep whatever text form the caller supplied. toString joins all fields
 * into one bracketed line for logs.
 */
package com.melsaria.bean.msg;

/**
 * 指定老师私信的bean
 *
 */
public class MessageChatBean {

private String id;
private String username;
private String face;
private String real_name;
private String is_hr;
private String add_time;
private String db;
private String mobile;
private String last_login;
private String enterprise;
private String place;
private String professional;
private String school;
private String entrance_time;

/**
 * All fourteen parameters are Strings, so the compiler cannot catch two swapped arguments. Pass
 * them in field order, with id first, username second, face third and entrance_time last.
 */
public MessageChatBean(String id, String username, String face,
		String real_name, String is_hr, String add_time, String db,
		String mobile, String last_login, String enterprise,
		String place, String professional, String school,
		String entrance_time) {
	super();
	this.id = id;
	this.username = username;
	this.face = face;
	this.real_name = real_name;
	this.is_hr = is_hr;
	this.add_time = add_time;
	this.db = db;
	this.mobile = mobile;
	this.last_login = last_login;
	this.enterprise = enterprise;
	this.place = place;
	this.professional = professional;
	this.school = school;
	this.entrance_time = entrance_time;
}

/**
 * Leaves every field null, for code that fills the bean one setter at a time.
 */
public MessageChatBean() {
	super();
}

public String getId() {
	return id;
}

public void setId(String id) {
	this.id = id;
}

public String getUsername() {
	return username;
}

public void setUsername(String username) {
	this.username = username;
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

public String getMobile() {
	return mobile;
}

public void setMobile(String mobile) {
	this.mobile = mobile;
}

public String getLast_login() {
	return last_login;
}

public void setLast_login(String last_login) {
	this.last_login = last_login;
}

public String getEnterprise() {
	return enterprise;
}

public void setEnterprise(String enterprise) {
	this.enterprise = enterprise;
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
 * A field that was never set prints as the text null, because string concatenation turns a null
 * reference into "null". A bean from the no-argument constructor prints id=null, username=null and
 * so on.
 */
@Override
public String toString() {
	return "MessageChatBean [id=" + id + ", username=" + username + ", face="
			+ face + ", real_name=" + real_name + ", is_hr=" + is_hr
			+ ", add_time=" + add_time + ", db=" + db + ", mobile=" + mobile
			+ ", last_login=" + last_login + ", enterprise=" + enterprise
			+ ", place=" + place + ", professional=" + professional
			+ ", school=" + school + ", entrance_time=" + entrance_time + "]";
}


}
