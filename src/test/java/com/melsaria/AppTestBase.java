package com.melsaria;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melsaria.application.MyApplication;
import com.melsaria.net.HttpManager;
import com.melsaria.stubserver.Store;
import com.melsaria.stubserver.StubServer;
import com.melsaria.utils.SharedPreferencesUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts a fresh replacement server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(0).start();
		System.setProperty(HttpManager.SERVER_PROPERTY, server.baseUrl());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (server replies come on worker threads). */
	protected static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Creates and shows a screen, as the app would start it with this intent. */
	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits until the screen starts another one, and answers that intent. */
	protected static Intent awaitStarted(Activity from, Class<?> expected) {
		final Intent[] started = new Intent[1];
		await("start of " + expected.getSimpleName(), () -> {
			Intent next = shadowOf(from).getNextStartedActivity();
			while (next != null && (next.getComponent() == null
					|| !next.getComponent().getClassName().equals(expected.getName()))) {
				next = shadowOf(from).getNextStartedActivity();
			}
			started[0] = next;
			return next != null;
		});
		return started[0];
	}

	/** Follows the screen's next start of the expected screen and shows it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = awaitStarted(from, expected);
		return start(expected, intent);
	}

	/** Creates a user with a finished profile in the server and saves the app's login for it. */
	protected Store.User loggedIn(String mobile, boolean hr) {
		Store.User user = server.store.addUser(mobile, "secret1");
		user.role = hr ? "1" : "0";
		user.f.put("real_name", hr ? "Hana Recruiter" : "Sam Student");
		user.f.put("registered", "1");
		android.content.Context app = RuntimeEnvironment.getApplication();
		SharedPreferencesUtil.setUuid(app, user.uuid);
		SharedPreferencesUtil.setUserId(app, String.valueOf(user.id));
		SharedPreferencesUtil.setId(app, String.valueOf(user.id));
		SharedPreferencesUtil.setIs_Hr(app, user.role);
		SharedPreferencesUtil.setPhoneNumber(app, mobile);
		SharedPreferencesUtil.setPassWord(app, "secret1");
		MyApplication.setUuid();
		return user;
	}

	protected static <V extends View> V view(Activity screen, int id) {
		V v = screen.findViewById(id);
		assertNotNull("view " + id, v);
		return v;
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) view(screen, id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		view(screen, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
