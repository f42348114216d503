package com.melsaria.interfacefile;

/**
 * Callback interface for asynchronous requests.
 */
public interface RequestListener {
	public void onComplete(int tag, String response);

	public void onException(String e);
}
