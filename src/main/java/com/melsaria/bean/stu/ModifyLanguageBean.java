package com.melsaria.bean.stu;

/**
 * Declares no fields or methods, so an instance carries no data.
 */
public class ModifyLanguageBean {

}
