/*
 * Holds one reply's values together with a nested writer record. ReplyChildBean is mutable through
 * setters, while its inner UserBean takes all ten values in its constructor and exposes only
 * getters. The user field links the two. Because UserBean is an inner class, each writer is bound
 * to the ReplyChildBean used to create it, which need not be the one it is later set on.
 */
package com.melsaria.bean.stu;

/**
 * One reply to a course comment (lescmt&m=list re[]), the child of a ReplyGroupBean.
 */
public class ReplyChildBean {

	private String id;
	private String course_id;
	private String comment_id;
	private String user_id;
	private String re_comment;
	private String add_time;
	private UserBean user;

	/**
	 * Leaves every field null, including user; the setters fill them in afterwards.
	 */
	public ReplyChildBean() {
		super();
	}

	/**
	 * Assigns the seven arguments in order. Six of them are Strings, so swapping two compiles
	 * without warning.
	 */
	public ReplyChildBean(String id, String course_id, String comment_id,
			String user_id, String re_comment, String add_time, UserBean user) {
		super();
		this.id = id;
		this.course_id = course_id;
		this.comment_id = comment_id;
		this.user_id = user_id;
		this.re_comment = re_comment;
		this.add_time = add_time;
		this.user = user;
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

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getRe_comment() {
		return re_comment;
	}

	public void setRe_comment(String re_comment) {
		this.re_comment = re_comment;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	/**
	 * The writer of the reply. A non-static inner class: create it with child.new UserBean(...).
	 */
	public class UserBean {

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
		 * Takes ten Strings by position, so the caller's argument order must match exactly. With
		 * no setters and no no-argument constructor, these values cannot be supplied one at a time
		 * and cannot change after construction.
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

		public String getFace() {
			return face;
		}

		public String getReal_name() {
			return real_name;
		}

		public String getIs_hr() {
			return is_hr;
		}

		public String getAdd_time() {
			return add_time;
		}

		public String getDb() {
			return db;
		}

		public String getSex() {
			return sex;
		}

		public String getProfessional() {
			return professional;
		}

		public String getSchool() {
			return school;
		}

		public String getEntrance_time() {
			return entrance_time;
		}
	}
}
