/*
 * Holds an ordered list of key/value pairs in two parallel lists and reads values back by key or
 * by position, cast to the caller's chosen type. A key lookup finds the first matching key, so a
 * repeated key is reachable only by position. Byte arrays are stored as ASCII text and also kept
 * in the static avatar, which MelsaRiaAsyncRunner reads when a "pic" value is present. toString
 * renders the pairs as JSON-like text, and getArrayList turns them into name/value pairs for an
 * HTTP form.
 */
package com.melsaria.net;

import android.text.TextUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Parameters {
	/**
	 * A value sits at the same index in mValues as its key in mKeys; every getter locates the
	 * index and then reads mValues at it.
	 */
	private ArrayList<String> mKeys = new ArrayList<String>();
	private ArrayList<Object> mValues = new ArrayList<Object>();

	public void add(String key, String str) {
		// TextUtils.isEmpty is true for null or "", so such a pair is dropped silently and
		// getStringValue(key) later returns null.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(str)) {
			return;
		} else {
			mKeys.add(key);
			mValues.add(str);
		}
	}

	public void add(String key, int integer) {
		mKeys.add(key);
		mValues.add(integer);
	}

	public void add(String key, long lng) {
		mKeys.add(key);
		mValues.add(lng);
	}

	public void add(String key, double dbl) {
		mKeys.add(key);
		mValues.add(dbl);
	}

	public void add(String key, float f) {
		mKeys.add(key);
		mValues.add(f);
	}

	public void add(String key, Parameters tcParameters) {
		mKeys.add(key);
		mValues.add(tcParameters);
	}

	public void add(String key, char value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public void add(String key, Object value) {
		mKeys.add(key);
		mValues.add(value);
	}

	public void add(String key, boolean bool) {
		mKeys.add(key);
		mValues.add(bool);
	}

	/**
	 * Static and shared by every Parameters instance: it holds the byte array from the most recent
	 * add(String, byte[]) call on any instance.
	 */
	static byte[] avatar;

	public void add(String key, byte[] value) {
		mKeys.add(key);
		try {
			// The bytes are decoded as ASCII, so getStringValue, toString and getArrayList see a
			// String, while the raw bytes go to avatar.
			Object obj = new String(value, "ASCII");
			mValues.add(obj);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		avatar = value;
	}

	public void add(String key, InputStream is) {
		mKeys.add(key);
		mValues.add(is);
	}

	/**
	 * The value is cast, so an entry of another type under this key throws ClassCastException.
	 */
	public InputStream getInputStream(String key) {
		int location = getLocation(key);
		if (location >= 0 && location < mKeys.size()) {
			return (InputStream) mValues.get(location);
		}
		return null;
	}

	/**
	 * Returns the index of the first occurrence, or -1: with keys ["a","b","a"], getLocation("a")
	 * is 0.
	 */
	private int getLocation(String key) {
		if (mKeys.contains(key)) {
			int location = mKeys.indexOf(key);
			return location;
		}
		return -1;
	}

	public String getKey(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return mKeys.get(location);
		}
		// An out-of-range index gives "" rather than null.
		return "";
	}

	// get by keyword
	public String getStringValue(String key) {
		// A missing key gives null; a non-String value, such as one from add(String, int), throws
		// ClassCastException.
		int location = getLocation(key);
		if (location >= 0 && location < mKeys.size()) {
			return (String) mValues.get(location);
		}
		return null;
	}

	/**
	 * A missing key gives 0, which looks the same as a stored 0.
	 */
	public int getIntegerValue(String key) {
		int location = getLocation(key);
		if (location >= 0 && location < mKeys.size()) {
			return ((Integer) mValues.get(location)).intValue();
		}
		return 0;
	}

	public long getLongValue(String key) {
		int location = getLocation(key);
		if (location >= 0 && location < mKeys.size()) {
			return ((Long) mValues.get(location)).longValue();
		}
		return 0L;
	}

	public double getDoubleValue(String key) {
		int location = getLocation(key);
		if (location >= 0 && location < mKeys.size()) {
			return ((Double) mValues.get(location)).doubleValue();
		}
		return 0.0D;
	}

	public float getFloatValue(String key) {
		int location = getLocation(key);
		if (location >= 0 && location < mKeys.size()) {
			return ((Float) mValues.get(location)).floatValue();
		}
		return 0.0F;
	}

	public Parameters getTCParametersValue(String key) {
		int location = getLocation(key);
		if (location >= 0 && location < mKeys.size()) {
			return (Parameters) mValues.get(location);
		}
		return null;
	}

	public Object getObjectValue(String key) {
		int location = getLocation(key);
		if (location >= 0 && location < mKeys.size()) {
			return mValues.get(location);
		}
		return null;
	}

	/**
	 * Reads a Character value; a missing key gives ' '.
	 */
	public char getValue(String key) {
		int location = getLocation(key);
		if (location >= 0 && location < mKeys.size()) {
			return ((Character) mValues.get(location)).charValue();
		}
		return ' ';
	}

	// get by location
	public String getStringValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return (String) mValues.get(location);
		}
		return null;
	}

	/**
	 * Booleans can be read only by position.
	 */
	public boolean getBooleanValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return ((Boolean) mValues.get(location)).booleanValue();
		}
		return false;
	}

	public int getIntegerValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return ((Integer) mValues.get(location)).intValue();
		}
		return 0;
	}

	public long getLongValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return ((Long) mValues.get(location)).longValue();
		}
		return 0L;
	}

	public double getDoubleValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return ((Double) mValues.get(location)).doubleValue();
		}
		return 0.0D;
	}

	public float getFloatValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return ((Float) mValues.get(location)).floatValue();
		}
		return 0.0F;
	}

	public Parameters getTCParametersValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return (Parameters) mValues.get(location);
		}
		return null;
	}

	public Object getObjectValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return mValues.get(location);
		}
		return null;
	}

	public char getCharValue(int location) {
		if (location >= 0 && location < mKeys.size()) {
			return ((Character) mValues.get(location)).charValue();
		}
		return ' ';
	}

	public int size() {
		return mKeys.size();
	}

	/**
	 * Each pair goes through add(String, Object), which copies the stored object as it is. An
	 * empty string is therefore kept, because only the String overload skips it, and avatar is not
	 * touched.
	 */
	public void addAll(Parameters tcPara) {
		for (int i = 0; i < tcPara.size(); i++) {
			add(tcPara.getKey(i), tcPara.getObjectValue(i));
		}
	}

	public void clear() {
		mKeys.clear();
		mValues.clear();
	}

	@Override
	public String toString() {
		// A nested Parameters is written unquoted through its own toString, and every other value
		// is quoted. For a=1 and b={c=x}, the result is {"a":"1","b":{"c":"x"}}.
		StringBuffer stringBuf = new StringBuffer();
		stringBuf.append("{");
		for (int i = 0; i < mKeys.size(); i++) {
			if (i == 0) {
				stringBuf.append("\"" + mKeys.get(i) + "\":");
			} else {
				stringBuf.append(",\"" + mKeys.get(i) + "\":");
			}
			if (mValues.get(i).getClass() != Parameters.class) {
				stringBuf.append("\"" + mValues.get(i) + "\"");
			} else {
				stringBuf.append(mValues.get(i).toString());
			}
		}
		stringBuf.append("}");
		return stringBuf.toString();
	}

	/**
	 * Each value becomes its toString: a double 3.5 gives "3.5", and a nested Parameters gives its
	 * JSON-like text.
	 */
	public ArrayList<NameValuePair> getArrayList() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < mKeys.size(); i++) {
			params.add(new BasicNameValuePair(mKeys.get(i),
					mValues.get(i).toString()));
		}
		return params;
	}
}
