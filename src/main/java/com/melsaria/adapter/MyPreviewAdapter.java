package com.melsaria.adapter;

import android.content.Context;

import com.melsaria.R;

import java.util.List;
import java.util.Map;

/**
 * One text line per row of the résumé preview (e.g. honours). Each map holds the line under the
 * key "preview_itme_tv"; a row without it shows blank.
 */
public class MyPreviewAdapter extends TextListAdapter<Map<String, Object>> {

	public MyPreviewAdapter(Context context, List<Map<String, Object>> list) {
		super(context, list, R.layout.activity_mylist_itme, R.id.preview_itme_tv);
	}

	@Override
	protected CharSequence text(Map<String, Object> item) {
		Object text = item.get("preview_itme_tv");
		return text == null ? "" : text.toString();
	}
}
