/*
 * Groups four parts of one profile: lists of HonorBean, TeachBean and VisitorBean plus a
 * MyInfoBean. It only stores and hands back references, so whoever builds it owns the lists.
 */
package com.melsaria.bean.stu;

import java.util.ArrayList;

/**
 * 这个bean是对我自己基本信息的所有返回对象
 *
 */
public class MyInforDetailBean {
	
	private ArrayList<HonorBean> honorArray;//我的荣誉列表
	private ArrayList<TeachBean> teachArray;//老师的风采
	private ArrayList<VisitorBean> visitorArray;//浏览我的个人空间的用户列表
	private MyInfoBean myInfo;//我的基本信息情况


	/**
	 * Stores the given list references directly, so later adds or removes on the caller's lists
	 * show through the getters; a null list stays null.
	 */
	public MyInforDetailBean(ArrayList<HonorBean> honorArray,
			ArrayList<TeachBean> teachArray,
			ArrayList<VisitorBean> visitorArray, MyInfoBean myInfo) {
		super();
		this.honorArray = honorArray;
		this.teachArray = teachArray;
		this.visitorArray = visitorArray;
		this.myInfo = myInfo;
	}

	public MyInforDetailBean() {
		super();
	}

	public ArrayList<HonorBean> getHonorArray() {
		return honorArray;
	}

	public void setHonorArray(ArrayList<HonorBean> honorArray) {
		this.honorArray = honorArray;
	}

	public ArrayList<TeachBean> getTeachArray() {
		return teachArray;
	}

	public void setTeachArray(ArrayList<TeachBean> teachArray) {
		this.teachArray = teachArray;
	}

	public ArrayList<VisitorBean> getVisitorArray() {
		return visitorArray;
	}

	public void setVisitorArray(ArrayList<VisitorBean> visitorArray) {
		this.visitorArray = visitorArray;
	}

	public MyInfoBean getMyInfo() {
		return myInfo;
	}

	public void setMyInfo(MyInfoBean myInfo) {
		this.myInfo = myInfo;
	}

	/**
	 * Each list prints through ArrayList.toString, which calls toString on every element, so
	 * output length grows with list size.
	 */
	@Override
	public String toString() {
		return "MyInforDetailBean [honorArray=" + honorArray + ", teachArray=" + teachArray
				+ ", visitorArray=" + visitorArray + ", myInfo=" + myInfo + "]";
	}

}
