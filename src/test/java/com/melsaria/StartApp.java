/*
 * Runs the app by hand against a local stub server and prints each screen's visible text to
 * standard output. It starts the stub server and publishes its base URL as a system property. It
 * then builds the launcher screen under Robolectric. For eight seconds it drains the main looper
 * and follows every activity the current screen starts, building that activity from the started
 * intent. The server is stopped in a finally block, and print walks each screen's view tree.
 */
package com.melsaria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melsaria.activity.WelcomeActivity;
import com.melsaria.net.HttpManager;
import com.melsaria.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a person would: the replacement server on this machine, then the launcher
 * screen under Robolectric, printing what each screen shows as the app moves on. Not part of the
 * test run; README: "Start the app".
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The port comes from the system property melsaria.port and falls back to 8765; start()
		// returns the server itself, so the call can be chained.
		StubServer server = new StubServer(Integer.getInteger("melsaria.port", 8765)).start();
		// The URL is set before the first screen is built, so it is already in place when that
		// screen makes its first requests.
		System.setProperty(HttpManager.SERVER_PROPERTY, server.baseUrl());
		try {
			Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			print(screen);
			// The window is wall-clock time, so the loop always lasts about eight seconds however
			// many screens appear.
			long end = System.currentTimeMillis() + 8000;
			while (System.currentTimeMillis() < end) {
				// Runs the work queued on the main thread, such as answers posted back from
				// background requests, which may start the next screen.
				ShadowLooper.idleMainLooper();
				// Only the current screen is asked for a started intent, so an intent started by
				// an earlier screen after the switch is not followed.
				Intent next = shadowOf(screen).getNextStartedActivity();
				if (next != null) {
					// The class is loaded by the name in the intent's component, and asSubclass
					// throws if it is not an Activity. The intent is passed on so the new screen
					// receives its extras.
					screen = Robolectric.buildActivity(
							Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
							.setup().get();
					print(screen);
				}
				// The pause gives background threads time to finish before the looper is drained
				// again.
				Thread.sleep(50);
			}
		} finally {
			// Runs even when a screen throws, so the port is released.
			server.stop();
		}
	}

	private static void print(Activity screen) {
		System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
		print(screen.getWindow().getDecorView(), "");
	}

	/**
	 * Returning early on a view that is not VISIBLE also skips all of its children, because the
	 * child loop is never reached.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText shows its hint in parentheses, so a hint "Phone" prints as
			// "(Phone)". Any other empty TextView yields "" and is not printed.
			String shown = text.getText().length() > 0 ? text.getText().toString()
					: view instanceof EditText && text.getHint() != null ? "(" + text.getHint() + ")" : "";
			if (shown.length() > 0) {
				System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Each level of nesting adds two spaces of indent.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
