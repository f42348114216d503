package com.melsaria.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stack of open screens, shared by the base classes: each screen adds itself when
 * created, and closes through finishTop. Screens that closed themselves are dropped as they are met.
 */
public class MelsariaActivityUtil {
	private static MelsariaActivityUtil instance;
	private final List<Activity> stack = new ArrayList<Activity>();

	public static synchronized MelsariaActivityUtil getInstance() {
		if (instance == null) {
			instance = new MelsariaActivityUtil();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		stack.add(activity);
	}

	/** The screen on top, or null when none is open. */
	public Activity getTopActivity() {
		dropFinished();
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	/** Closes the screen on top. */
	public void finishTop() {
		Activity top = getTopActivity();
		if (top != null) {
			stack.remove(stack.size() - 1);
			top.finish();
		}
	}

	/** Closes every screen but the one on top, which becomes the only one. */
	public void changeTopOne() {
		Activity top = getTopActivity();
		for (Activity activity : new ArrayList<Activity>(stack)) {
			if (activity != top) {
				activity.finish();
			}
		}
		stack.clear();
		if (top != null) {
			stack.add(top);
		}
	}

	/** Closes every screen: the app leaves. */
	public void exit() {
		for (Activity activity : stack) {
			activity.finish();
		}
		stack.clear();
	}

	private void dropFinished() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).isFinishing()) {
				stack.remove(i);
			}
		}
	}
}
