/*
 * Holds one lesson record: ids, title, subtitle, info, images, tag, status, sourse and several
 * numeric fields, plus a List of CycleImageModel, a List of PraiseModel, and error and msg
 * strings. Getters and setters only store and return references. The lists are therefore shared
 * with whoever set them, and nothing is copied, validated or converted.
 */
package com.melsaria.bean.lesson;

import java.util.List;

public class LessonModel {
    /**
     * id, cid, ctm_num, good_num and user_id are boxed Integers that may be null, so unboxing any
     * of them into an int throws NullPointerException when it is unset.
     */
    private Integer id;
    private String add_time;
    private Integer cid;
    private Integer ctm_num;
    /**
     * The getter returns the stored list itself, so adding to or clearing that list changes this
     * model. It is null until setCycle_image is called.
     */
    private List<CycleImageModel> cycle_image;
    private String error;
    private String face;
    private String first_image;
    private Integer good_num;
    private String info;
    /**
     * is_collection is a String rather than a boolean, so checks on it are string comparisons and
     * null is possible.
     */
    private String is_collection;
    private String msg;
    private int p;
    /**
     * pid is a String while cid is an Integer, so comparing the two needs a conversion.
     */
    private String pid;
    private String subtitle;
    private String tagName;
    private String title;
    private String user_name;
    private String word;
    /**
     * Like cycle_image, this list is kept by reference and starts null, so callers that iterate it
     * must handle null. A null entry inside the list is also stored as is.
     */
    private List<PraiseModel> praiseList;
    private String sourse;
    private String status;
    private String tag;
    /**
     * up_num is a String while good_num and ctm_num are Integers, so these numeric-looking fields
     * mix types and need different handling.
     */
    private String up_num;
    /**
     * up_time and add_time are free-text Strings; no format is checked and nothing here orders
     * them.
     */
    private String up_time;
    private Integer user_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Integer getCtm_num() {
        return ctm_num;
    }

    public void setCtm_num(Integer ctm_num) {
        this.ctm_num = ctm_num;
    }

    public List<CycleImageModel> getCycle_image() {
        return cycle_image;
    }

    public void setCycle_image(List<CycleImageModel> cycle_image) {
        this.cycle_image = cycle_image;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getFirst_image() {
        return first_image;
    }

    public void setFirst_image(String first_image) {
        this.first_image = first_image;
    }

    public Integer getGood_num() {
        return good_num;
    }

    public void setGood_num(Integer good_num) {
        this.good_num = good_num;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<PraiseModel> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<PraiseModel> praiseList) {
        this.praiseList = praiseList;
    }

    public String getSourse() {
        return sourse;
    }

    public void setSourse(String sourse) {
        this.sourse = sourse;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUp_num() {
        return up_num;
    }

    public void setUp_num(String up_num) {
        this.up_num = up_num;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }
}
