package com.melsaria.bean.stu;

/**
 * Element type of a list in MyInforDetailBean; no member is read by the app.
 */
public class VisitorBean {
}
