package com.melsaria.resume;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaria.AppTestBase;
import com.melsaria.stubserver.Store;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowDialog;

/** What the résumé tests share: editors opened for a result, date pickers, list rows, records. */
abstract class ResumeTestBase extends AppTestBase {

	/** Follows the editor the screen opened for a result, works it, and hands its result back. */
	protected static <T extends Activity> T edit(Activity from, Class<T> editor, Consumer<T> work) {
		Intent intent = awaitStarted(from, editor);
		T screen = start(editor, intent);
		work.accept(screen);
		await(editor.getSimpleName() + " closing", screen::isFinishing);
		shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Chooses a date in the date picker the last click opened (month counts from 0). */
	protected static void pickDate(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) view(screen, id)).getText().toString();
	}

	/** Row position of a list as the screen's adapter draws it (a swipe-menu row around it). */
	protected static ViewGroup row(ListView list, int position) {
		return (ViewGroup) list.getAdapter().getView(position, null, list);
	}

	/** The text of a view inside a list row. */
	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The user's records of a kind, read under the server's lock. */
	protected List<Map<String, String>> records(String kind, Store.User u) {
		synchronized (server.store) {
			return server.store.where(kind, "uid", u.id);
		}
	}

	protected String field(Store.User u, String key) {
		synchronized (server.store) {
			return u.get(key);
		}
	}
}
