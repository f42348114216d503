/*
 * Holds eleven String fields for one entry and is filled either by the full constructor or by the
 * no-argument constructor plus setters. Each accessor is a plain read or write of one field, with
 * no validation, parsing or defaults. Compared with MessageChatBean it has no username, mobile,
 * last_login or entrance_time, and it adds is_new.
 */
package com.melsaria.bean.msg;

/**
 * 站内信息的对象
 *
 */
public class StationMessageBean2 {
    private String id;
    private String face;
    private String real_name;
    private String is_hr;
    private String add_time;
    private String db;
    private String enterprise;
    private String place;
    /**
     * Kept as text like every other field; nothing here turns it into a boolean, so readers must
     * compare the string themselves.
     */
    private String is_new;
    private String professional;
    private String school;

    /**
     * Arguments must follow field order, from id to school, with is_new ninth. Because all are
     * Strings, a swapped pair compiles and silently lands in the wrong field.
     */
    public StationMessageBean2(String id, String face, String real_name,
			String is_hr, String add_time, String db, String enterprise,
			String place, String is_new, String professional, String school) {
		super();
		this.id = id;
		this.face = face;
		this.real_name = real_name;
		this.is_hr = is_hr;
		this.add_time = add_time;
		this.db = db;
		this.enterprise = enterprise;
		this.place = place;
		this.is_new = is_new;
		this.professional = professional;
		this.school = school;
	}

	/**
	 * Starts with all eleven fields null.
	 */
	public StationMessageBean2() {
		super();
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

    
    public String getIs_new() {
        return is_new;
    }

    
    public void setIs_new(String is_new) {
        this.is_new = is_new;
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

	/**
	 * Lists every field in declaration order; unset fields appear as null.
	 */
	@Override
	public String toString() {
		return "StationMessageBean2 [id=" + id + ", face=" + face + ", real_name="
				+ real_name + ", is_hr=" + is_hr + ", add_time=" + add_time + ", db=" + db
				+ ", enterprise=" + enterprise + ", place=" + place + ", is_new=" + is_new
				+ ", professional=" + professional + ", school=" + school + "]";
	}

}
