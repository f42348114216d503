/*
 * Holds one comment record: the text, time strings, author details such as name, school, face and
 * professional, good_num and re_num, and a nested PraiseModel, along with error and msg strings.
 * Accessors only store and return values, so nothing is validated or converted. Boxed and
 * primitive types are mixed, and the type decides what an unset field reads as.
 */
package com.melsaria.bean.lesson;

public class LescmtModel {
    /**
     * id is a boxed Integer and may be null, while course_id and cmid are primitive ints that read
     * 0 when unset. Unboxing getId() into an int throws NullPointerException if no id was set.
     */
    private Integer id;
    private String comment;
    private int course_id;
    private String error;
    private int p;
    private String add_time;
    private int cmid;
    private String face;
    /**
     * good_num and re_num are Strings, so any arithmetic on them needs parsing, which fails on
     * null or non-numeric text.
     */
    private String good_num;
    /**
     * is_hr and sex are primitive booleans and start false. Their getters follow the isX pattern,
     * giving isIs_hr and isSex.
     */
    private boolean is_hr;
    private String msg;
    /**
     * now_time and add_time are both plain Strings; nothing here compares them or checks their
     * format.
     */
    private String now_time;
    /**
     * A single nested PraiseModel, null until setPraise is called. LessonModel holds a List of the
     * same type instead.
     */
    private PraiseModel praise;
    private String professional;
    private String re_num;
    private String real_name;
    private String school;
    private boolean sex;
    private String type;
    private String user_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getCmid() {
        return cmid;
    }

    public void setCmid(int cmid) {
        this.cmid = cmid;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getGood_num() {
        return good_num;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public boolean isIs_hr() {
        return is_hr;
    }

    public void setIs_hr(boolean is_hr) {
        this.is_hr = is_hr;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNow_time() {
        return now_time;
    }

    public void setNow_time(String now_time) {
        this.now_time = now_time;
    }

    public PraiseModel getPraise() {
        return praise;
    }

    public void setPraise(PraiseModel praise) {
        this.praise = praise;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getRe_num() {
        return re_num;
    }

    public void setRe_num(String re_num) {
        this.re_num = re_num;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
