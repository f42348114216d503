/*
 * Gathers many independent profile values into one mutable bean. Every field has a getter and a
 * setter that store and return it unchanged, with no validation and no field derived from another.
 * The four int constants give names to the numbers 1 to 4, while the type field itself is an
 * ordinary int that takes any value. Most fields are Strings that read null until set; hid, rid,
 * sex, type and userId are ints that read 0. Several groups of fields share names with the smaller
 * beans in this package, and nothing in the class copies values between them.
 */
package com.melsaria.bean.stu;

/**
 * Catch-all bean of the student profile: basic data, education, skills, honours, practice, messages, visitors.
 */
public class ProfileInfoModel {
	/** Values of the type parameter of user&m=user (see DataRequest.getProfileInfo). */
	public static final int ProfileInfoTypePersonalCenter = 1;
	/**
	 * The constants run from 1 to 4 with no 0, so a freshly made instance, whose type is 0,
	 * matches none of them.
	 */
	public static final int ProfileInfoTypePersonalInfo = 2;
	public static final int ProfileInfoTypePersonalBasicInfo = 3;
	public static final int ProfileInfoTypePersonalSelfIntroduction = 4;

	/**
	 * Fields follow no grouping. Similarly named values such as e_time and endTime, or uid and
	 * userId, are separate fields with no link between them.
	 */
	private String academy;
	private String add_mtime;
	/**
	 * avatarUrl, logo, teach_logo and visitor_face are plain strings with no format check.
	 */
	private String avatarUrl;
	private String birthday;
	private String city;
	private String cityid;
	private String college;
	private String cont;
	private String detail;
	private String duties;
	private String e_time;
	private String endTime;
	/**
	 * enrollTime, gradeTime and the other time fields are Strings, so whoever fills them sets
	 * their format; nothing here parses or orders them.
	 */
	private String enrollTime;
	private String enterprise;
	/**
	 * h_time and honor carry the same names as the fields of ModifyHonorBean. Neither class refers
	 * to the other, so values must be copied across by hand.
	 */
	private String h_time;
	private String height;
	/**
	 * An int, so an unset hid reads 0, and a 0 from a caller looks the same.
	 */
	private int hid;
	private String hname;
	private String honor;
	private String hr_id;
	private String interest;
	private String isParent;
	private String isproof;
	private String language;
	private String logo;
	private String mid;
	private String name;
	private String nature_id;
	private String op;
	private String pro;
	private String rank;
	private int rid;
	private String scale_id;
	private String school;
	private String scont;
	private String selfIntroduction;
	/**
	 * sex is an int here. A fresh instance reads 0, and the setter accepts any int without
	 * checking a range.
	 */
	private int sex;
	private String sid;
	/**
	 * The skill_ fields, including skill_add_time further down, are all Strings. skill_level
	 * therefore keeps whatever text it is given and cannot be compared numerically without
	 * parsing.
	 */
	private String skill_id;
	private String skill_level;
	private String skill_name;
	private String sname;
	private String state;
	private String teach_logo;
	private String tel;
	private String title;
	private int type;
	/**
	 * uid is a String while userId below is an int; setting one leaves the other as it was.
	 */
	private String uid;
	private int userId;
	private String visitor_face;
	private String content;
	private String gradeTime;
	/**
	 * These six practice_ fields hold the same items as PracticeBean's end_time, id, info,
	 * start_time, title and uid. PracticeBean's add_time has no counterpart here.
	 */
	private String practice_end_time;
	private String practice_id;
	private String practice_info;
	private String practice_start_time;
	private String practice_title;
	private String practice_uid;
	private String skill_add_time;

	public String getAcademy() {
		return academy;
	}

	public void setAcademy(String academy) {
		this.academy = academy;
	}

	public String getAdd_mtime() {
		return add_mtime;
	}

	public void setAdd_mtime(String add_mtime) {
		this.add_mtime = add_mtime;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getCont() {
		return cont;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDuties() {
		return duties;
	}

	public void setDuties(String duties) {
		this.duties = duties;
	}

	public String getE_time() {
		return e_time;
	}

	public void setE_time(String e_time) {
		this.e_time = e_time;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	public String getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(String enterprise) {
		this.enterprise = enterprise;
	}

	public String getH_time() {
		return h_time;
	}

	public void setH_time(String h_time) {
		this.h_time = h_time;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public int getHid() {
		return hid;
	}

	public void setHid(int hid) {
		this.hid = hid;
	}

	public String getHname() {
		return hname;
	}

	public void setHname(String hname) {
		this.hname = hname;
	}

	public String getHonor() {
		return honor;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public String getHr_id() {
		return hr_id;
	}

	public void setHr_id(String hr_id) {
		this.hr_id = hr_id;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getIsParent() {
		return isParent;
	}

	public void setIsParent(String isParent) {
		this.isParent = isParent;
	}

	public String getIsproof() {
		return isproof;
	}

	public void setIsproof(String isproof) {
		this.isproof = isproof;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNature_id() {
		return nature_id;
	}

	public void setNature_id(String nature_id) {
		this.nature_id = nature_id;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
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

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public String getScale_id() {
		return scale_id;
	}

	public void setScale_id(String scale_id) {
		this.scale_id = scale_id;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getScont() {
		return scont;
	}

	public void setScont(String scont) {
		this.scont = scont;
	}

	public String getSelfIntroduction() {
		return selfIntroduction;
	}

	public void setSelfIntroduction(String selfIntroduction) {
		this.selfIntroduction = selfIntroduction;
	}

	/**
	 * Returns the stored int as is, so 0 comes back both when nothing was set and when 0 was set.
	 */
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSkill_id() {
		return skill_id;
	}

	public void setSkill_id(String skill_id) {
		this.skill_id = skill_id;
	}

	public String getSkill_level() {
		return skill_level;
	}

	public void setSkill_level(String skill_level) {
		this.skill_level = skill_level;
	}

	public String getSkill_name() {
		return skill_name;
	}

	public void setSkill_name(String skill_name) {
		this.skill_name = skill_name;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTeach_logo() {
		return teach_logo;
	}

	public void setTeach_logo(String teach_logo) {
		this.teach_logo = teach_logo;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the stored int. Compare it against the constants above: for example, getType() ==
	 * ProfileInfoTypePersonalInfo holds only after setType(2).
	 */
	public int getType() {
		return type;
	}

	/**
	 * Stores any int unchanged and does not reject values outside 1 to 4.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * userId is an int, so storing a uid value here needs Integer.parseInt, which throws
	 * NumberFormatException for non-numeric text.
	 */
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getVisitor_face() {
		return visitor_face;
	}

	public void setVisitor_face(String visitor_face) {
		this.visitor_face = visitor_face;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGradeTime() {
		return gradeTime;
	}

	public void setGradeTime(String gradeTime) {
		this.gradeTime = gradeTime;
	}

	public String getPractice_end_time() {
		return practice_end_time;
	}

	public void setPractice_end_time(String practice_end_time) {
		this.practice_end_time = practice_end_time;
	}

	public String getPractice_id() {
		return practice_id;
	}

	public void setPractice_id(String practice_id) {
		this.practice_id = practice_id;
	}

	public String getPractice_info() {
		return practice_info;
	}

	public void setPractice_info(String practice_info) {
		this.practice_info = practice_info;
	}

	public String getPractice_start_time() {
		return practice_start_time;
	}

	public void setPractice_start_time(String practice_start_time) {
		this.practice_start_time = practice_start_time;
	}

	public String getPractice_title() {
		return practice_title;
	}

	public void setPractice_title(String practice_title) {
		this.practice_title = practice_title;
	}

	public String getPractice_uid() {
		return practice_uid;
	}

	public void setPractice_uid(String practice_uid) {
		this.practice_uid = practice_uid;
	}

	public String getSkill_add_time() {
		return skill_add_time;
	}

	public void setSkill_add_time(String skill_add_time) {
		this.skill_add_time = skill_add_time;
	}
}
