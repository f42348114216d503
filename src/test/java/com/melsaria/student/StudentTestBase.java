package com.melsaria.student;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaria.AppTestBase;
import com.melsaria.R;
import com.melsaria.activity.stu.MainActivity;
import com.melsaria.application.MyApplication;
import com.melsaria.stubserver.Store;
import com.melsaria.utils.SharedPreferencesUtil;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The student's Me tab and the screens it leads to. */
abstract class StudentTestBase extends AppTestBase {
	private ActivityController<MainActivity> home;

	@After
	public void closeHome() {
		if (home != null) {
			// Ends the home screen's polling thread.
			home.pause().stop().destroy();
		}
	}

	/** A student with a filled-in résumé header, not logged in on the device. */
	Store.User student(String mobile, String name) {
		Store.User u = server.store.addUser(mobile, "secret1");
		u.role = "0";
		u.f.put("registered", "1");
		u.f.put("real_name", name);
		u.f.put("school", "Tsinghua");
		u.f.put("professional", "Math");
		u.f.put("entrance_time", "1409500800");
		return u;
	}

	/** Saves the login of an existing user on the device, as a login would. */
	static void logIn(Store.User u) {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.setUuid(app, u.uuid);
		SharedPreferencesUtil.setUserId(app, String.valueOf(u.id));
		SharedPreferencesUtil.setIs_Hr(app, u.role);
		SharedPreferencesUtil.setPhoneNumber(app, u.mobile);
		SharedPreferencesUtil.setPassWord(app, "secret1");
		MyApplication.setUuid();
	}

	/** The student home with its Me tab open and loaded. */
	MainActivity meTab() {
		home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		click(main, R.id.rl_me);
		await("Me tab", () -> main.findViewById(R.id.studentcenter_username) != null
				&& text(main, R.id.studentcenter_username).length() > 0);
		return main;
	}

	static String text(Activity screen, int id) {
		return ((TextView) view(screen, id)).getText().toString();
	}

	/** Rows of a list, without the pull-to-refresh header and footer. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
