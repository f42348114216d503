/*
 * Reads and writes small user values in private SharedPreferences files. "msg" holds a message
 * state, "id" holds the value from setId, and "login" holds the phone number, password, uuid, user
 * id, the is_hr flag, the first-login flag and the message flag. Writes use commit, which writes
 * synchronously; its result is not checked. Getters return defaults when a key is absent, and
 * cleanData empties only the "login" file.
 */
package com.melsaria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存key_values
 */
public class SharedPreferencesUtil {

	/** 获取关注，评论的未读了个数 */
	public static String getMsgState(Context context, String userId) {
		// userId is not used, so one value is shared by all users; the default is "0".
		SharedPreferences sp = context.getSharedPreferences("msg", Context.MODE_PRIVATE);
		String msgid = sp.getString("msgid", "0");
		return msgid;
	}

	/** 关注，赞的消息个数 */
	public static void setMsgState(Context context, String msgState) {
		SharedPreferences sp = context.getSharedPreferences("msg", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("msgid", msgState);
		// commit blocks the calling thread until the write completes.
		edit.commit();
	}

	/** 文章id */
	public static void setId(Context context, String id) {
		// This writes to the "id" file, but getId reads "id" from the "login" file, so getId
		// returns what setUserId stored, not this value.
		SharedPreferences sp = context.getSharedPreferences("id", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("id", id);
		edit.commit();
	}

	/** 我的id */
	public static String getId(Context context) {
		// Reads the same key as getUserId, with the default "0".
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		String id = sp.getString("id", "0");
		return id;
	}

	/** 用户手机号码 */
	public static void setPhoneNumber(Context context, String phoneNumber) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("phoneNumber", phoneNumber);
		edit.commit();
	}

	/** 获取用户手机号码 */
	public static String getPhoneNumber(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		String phoneNumber = sp.getString("phoneNumber", "");
		return phoneNumber;
	}

	/** 设置用户登录密码 */
	public static void setPassWord(Context context, String passWord) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("password", passWord);
		edit.commit();
	}

	/** 获取用户登录密码 */
	public static String getPassWord(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		String passWord = sp.getString("password", "");
		return passWord;
	}

	/** 设置uuid */
	public static void setUuid(Context context, String uuid) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("uuid", uuid);
		edit.commit();
	}

	/** 获取uuid */
	public static String getUuid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		String uuid = sp.getString("uuid", "");
		return uuid;
	}

	/** 用户id */
	public static void setUserId(Context context, String userId) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Writes the "id" key in "login" that both getId and getUserId read.
		edit.putString("id", userId);
		edit.commit();
	}

	/** 获取用户id */
	public static String getUserId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		String userId = sp.getString("id", "0");
		return userId;
	}

	/** 判断用户是否是金牌 */
	public static void setIs_Hr(Context context, String is_hr) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("is_hr", is_hr);
		edit.commit();
	}

	/** 获取用户是否是金牌用户 */
	public static String getIs_Hr(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		String is_hr = sp.getString("is_hr", "0");
		return is_hr;
	}

	/** 刚开始启动有都登录 */
	public static void setFirstLogin(Context context, boolean first) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("first", first);
		edit.commit();
	}

	/** 判断时候刚开始启动有都登录 */
	public static boolean getFirstLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		// Defaults to true until setFirstLogin(false) is called, and is true again after
		// cleanData.
		boolean first = sp.getBoolean("first", true);
		return first;
	}

	/** 我有消息 */
	public static void setMyMessage(Context context, boolean message) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("message", message);
		edit.commit();
	}

	/** 判断对方是否有消息 */
	public static boolean getMyMessage(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		boolean message = sp.getBoolean("message", false);
		return message;
	}

	/** 清空用户信息 */
	public static void cleanData(Context context) {
		SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		// Removes every key in "login" only; the "msg" and "id" files are left as they are.
		sp.edit().clear().commit();
	}
}
