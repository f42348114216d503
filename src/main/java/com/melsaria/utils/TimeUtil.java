/*
 * Converts Unix-second timestamps and Chinese-formatted dates into short display strings, using
 * the default locale and time zone.
 */
package com.melsaria.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	public static String getEntrance(String entrance){
		SimpleDateFormat formatter = new SimpleDateFormat("yy");
		// entrance is in seconds and is multiplied by 1000 for milliseconds, so a timestamp in
		// 2015 gives "15级". Non-numeric text throws NumberFormatException.
		Date date = new Date(Long.parseLong(entrance)*1000);
		String dateString = formatter.format(date);
		return dateString+"级";
	}
	
	/** 毕业日期 */
	public static String getVisiTime(String addtime) {
		String formatTime = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat chineseFormat = new SimpleDateFormat("yyyy年MM月dd日");
		try {
			// "2015年06月30日" becomes "2015-06-30". A future date or unparseable text returns null,
			// and a parse failure also prints a stack trace.
			Date date = chineseFormat.parse(addtime);
			long currentTimeMillis = new Date().getTime();
			if (currentTimeMillis > date.getTime()) {
				formatTime = simpleDateFormat.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatTime;
	}

	/** 开始，结束日期 */
	public static String getTime(String addtime) {
		String formatTime = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
		SimpleDateFormat chineseFormat = new SimpleDateFormat("yyyy年MM月");
		try {
			// The same check works at month precision: "2015年06月" becomes "2015-06", and a future
			// month gives null.
			Date date = chineseFormat.parse(addtime);
			long currentTimeMillis = new Date().getTime();
			if (currentTimeMillis > date.getTime()) {
				formatTime = simpleDateFormat.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatTime;
	}
	
	/** 开始，结束日期 */
	public static String getEndTime(String addtime) {
		String formatTime = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
		SimpleDateFormat chineseFormat = new SimpleDateFormat("yyyy年MM月");
		try {
			// There is no past-date check here, so future months are converted too.
			Date date = chineseFormat.parse(addtime);
			formatTime = simpleDateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatTime;
	}
}
