/*
 * Gathers twenty-two String fields about one student in a single bean, which MyInforDetailBean
 * holds as its myInfo part. It can be filled in one step by the full constructor, or built empty
 * and completed through setters; each getter and setter only reads or writes its own field. No
 * field is parsed or validated, so dates, height and flags stay in the text form they arrived in,
 * and a missing value is simply null.
 */
package com.melsaria.bean.stu;

/**
 * 学生个人信息（主要是“关于我”界面）
 *
 */
public class MyInfoBean {
    private String id;
    private String st_name;
    /**
     * Stored as a String with no date format enforced, so comparing or sorting birthdays needs
     * parsing by the caller.
     */
    private String birthday;
    private String sex;
    private String school;
    private String professional;
    private String entrance_time;
    private String graduation_time;
    private String identity_id;
    private String info;
    /**
     * Held as text, so a value like 175 is the string "175". Arithmetic on it needs
     * Integer.parseInt or similar, which throws on non-numeric text.
     */
    private String height;
    /**
     * tel and mobile are separate fields, and setting one never changes the other, so code that
     * shows a phone number must choose which one to read.
     */
    private String tel;
    private String email;
    private String rank;
    /**
     * Kept as a String flag that this class never interprets; its allowed values are set by
     * whoever fills the bean.
     */
    private String is_allow_message;
    /**
     * real_name and st_name are independent fields with their own setters, so they can hold
     * different values.
     */
    private String real_name;
    private String is_hr;
    private String db;
    private String last_login;
    private String username;
    private String face;
    private String mobile;


	/**
	 * Takes twenty-two String parameters in field order, id first and mobile last. Because they
	 * share one type, a swapped argument compiles without warning and goes into the wrong field.
	 */
	public MyInfoBean(String id, String st_name, String birthday, String sex,
			String school, String professional, String entrance_time,
			String graduation_time, String identity_id, String info,
			String height, String tel, String email, String rank,
			String is_allow_message, String real_name, String is_hr, String db,
			String last_login, String username, String face, String mobile) {
		super();
		this.id = id;
		this.st_name = st_name;
		this.birthday = birthday;
		this.sex = sex;
		this.school = school;
		this.professional = professional;
		this.entrance_time = entrance_time;
		this.graduation_time = graduation_time;
		this.identity_id = identity_id;
		this.info = info;
		this.height = height;
		this.tel = tel;
		this.email = email;
		this.rank = rank;
		this.is_allow_message = is_allow_message;
		this.real_name = real_name;
		this.is_hr = is_hr;
		this.db = db;
		this.last_login = last_login;
		this.username = username;
		this.face = face;
		this.mobile = mobile;
	}


	/**
	 * Leaves all twenty-two fields null until setters run.
	 */
	public MyInfoBean() {
		super();
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getSt_name() {
		return st_name;
	}


	public void setSt_name(String st_name) {
		this.st_name = st_name;
	}


	public String getBirthday() {
		return birthday;
	}


	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}


	public String getSex() {
		return sex;
	}


	public void setSex(String sex) {
		this.sex = sex;
	}


	public String getSchool() {
		return school;
	}


	public void setSchool(String school) {
		this.school = school;
	}


	public String getProfessional() {
		return professional;
	}


	public void setProfessional(String professional) {
		this.professional = professional;
	}


	public String getEntrance_time() {
		return entrance_time;
	}


	public void setEntrance_time(String entrance_time) {
		this.entrance_time = entrance_time;
	}


	public String getGraduation_time() {
		return graduation_time;
	}


	public void setGraduation_time(String graduation_time) {
		this.graduation_time = graduation_time;
	}


	public String getIdentity_id() {
		return identity_id;
	}


	public void setIdentity_id(String identity_id) {
		this.identity_id = identity_id;
	}


	public String getInfo() {
		return info;
	}


	public void setInfo(String info) {
		this.info = info;
	}


	public String getHeight() {
		return height;
	}


	public void setHeight(String height) {
		this.height = height;
	}


	public String getTel() {
		return tel;
	}


	public void setTel(String tel) {
		this.tel = tel;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getRank() {
		return rank;
	}


	public void setRank(String rank) {
		this.rank = rank;
	}


	public String getIs_allow_message() {
		return is_allow_message;
	}


	public void setIs_allow_message(String is_allow_message) {
		this.is_allow_message = is_allow_message;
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


	public String getDb() {
		return db;
	}


	public void setDb(String db) {
		this.db = db;
	}


	public String getLast_login() {
		return last_login;
	}


	public void setLast_login(String last_login) {
		this.last_login = last_login;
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


	public String getMobile() {
		return mobile;
	}


	public void setMobile(String mobile) {
		this.mobile = mobile;
	}


	/**
	 * Output covers every field, so a bean with only id set to "7" prints "MyInfoBean [id=7,
	 * st_name=null, ..." through to mobile=null.
	 */
	@Override
	public String toString() {
		return "MyInfoBean [id=" + id + ", st_name=" + st_name + ", birthday=" + birthday + ", sex="
				+ sex + ", school=" + school + ", professional=" + professional + ", entrance_time="
				+ entrance_time + ", graduation_time=" + graduation_time + ", identity_id=" + identity_id
				+ ", info=" + info + ", height=" + height + ", tel=" + tel + ", email=" + email + ", rank="
				+ rank + ", is_allow_message=" + is_allow_message + ", real_name=" + real_name + ", is_hr="
				+ is_hr + ", db=" + db + ", last_login=" + last_login + ", username=" + username + ", face="
				+ face + ", mobile=" + mobile + "]";
	}

}
