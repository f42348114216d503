/*
 * Turns a past moment into relative Chinese text such as "3天前", choosing the largest unit that the
 * elapsed time exceeds, from years down to minutes.
 */
package com.melsaria.utils;

import java.util.Date;

/**
 * 将时间转化为文本
 * 
 */
public class TimeUtils {

	private static final long minute = 60000L;// 1分钟
	private static final long hour = 3600000L;// 1小时
	private static final long day = 86400000L;// 1天
	/**
	 * A month is counted as 31 days (31 × 86400000) and a year as 365 days (365 × 86400000).
	 */
	private static final long month = 2678400000L;// 月
	private static final long year = 31536000000L;// 年

	public static String getTimeFormatText(Date date) {
		if (date == null) {
			return null;
		}
		long diff = new Date().getTime() - date.getTime();
		long r = 0;
		// The comparisons are strict and the division truncates. 90 minutes (5400000 ms) gives
		// 5400000 / 3600000 = 1, so "1个小时前"; exactly 60000 ms, or a future time with a negative
		// diff, gives "刚刚".
		if (diff > year) {
			r = (diff / year);
			return r + "年前";
		}
		if (diff > month) {
			r = (diff / month);
			return r + "个月前";
		}
		if (diff > day) {
			r = (diff / day);
			return r + "天前";
		}
		if (diff > hour) {
			r = (diff / hour);
			return r + "个小时前";
		}
		if (diff > minute) {
			r = (diff / minute);
			return r + "分钟前";
		}
		return "刚刚";
	}

	public static String getTimeFormatText(String time) {
		// time is in Unix seconds; non-numeric text throws NumberFormatException.
		long lot = Long.valueOf(time) * 1000;
		Date date = new Date(lot);
		if (date == null) {
			return null;
		}
		long diff = new Date().getTime() - date.getTime();
		long r = 0;
		if (diff > year) {
			r = (diff / year);
			return r + "年前";
		}
		if (diff > month) {
			r = (diff / month);
			return r + "个月前";
		}
		if (diff > day) {
			r = (diff / day);
			return r + "天前";
		}
		if (diff > hour) {
			r = (diff / hour);
			return r + "个小时前";
		}
		if (diff > minute) {
			r = (diff / minute);
			return r + "分钟前";
		}
		return "刚刚";
	}

	/** 取时间字符串 */
	public static String formatTime(String time) {
		String format = null;
		// "2015年06月" becomes "2015-06" by turning 年 into a dash and deleting 月.
		format = time.replace("年", "-");
		format = format.replace("月", "");
		return format;
	}
}
