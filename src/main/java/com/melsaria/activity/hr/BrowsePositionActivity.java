package com.melsaria.activity.hr;

import android.content.Intent;

import com.melsaria.activity.BrowsePersonActivity;

/**
 * Résumé preview of a student opened from a student row of the home feeds. The feeds pass the
 * student id as a String extra "preview"; BrowsePersonActivity, whose screen this is, reads an
 * int extra "id", so the id is handed over before that screen reads it.
 */
public class BrowsePositionActivity extends BrowsePersonActivity {

	@Override
	protected void setDate() {
		super.setDate();
		Intent intent = getIntent();
		// Without "preview" (or with a non-numeric one) the preview shows no one, as
		// BrowsePersonActivity does for id 0.
		if (!intent.hasExtra("id")) {
			intent.putExtra("id", parseId(intent.getStringExtra("preview")));
		}
	}

	static int parseId(String preview) {
		if (preview == null) {
			return 0;
		}
		try {
			return Integer.parseInt(preview.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
