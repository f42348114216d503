package com.melsaria.utils;

import java.util.regex.Pattern;

/**
 * Phone-number check used before an SMS code is requested.
 */
public class SpannableUtil {

	// Mainland mobile numbers: 11 digits, starting with 1 and a second digit 3 to 9.
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean formatPhoneNumber(String phone) {
		return phone != null && MOBILE.matcher(phone.trim()).matches();
	}
}
