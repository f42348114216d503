package com.melsaria.adapter.stu;

import android.content.Context;

import com.melsaria.R;
import com.melsaria.adapter.TextListAdapter;
import com.melsaria.listener.OnItemTimeClickListener;

import java.util.ArrayList;

/**
 * The student's languages, one text row each. Rows are not clickable themselves, so a tap reaches
 * the list's item listener (edit) and a swipe its delete menu; the listener is not used here.
 */
public class ModifyLanguageAdapter extends TextListAdapter<String> {

	public ModifyLanguageAdapter(Context context, OnItemTimeClickListener listener, ArrayList<String> list) {
		// Kept by reference: the activity edits this list, then calls notifyDataSetChanged.
		super(context, list, R.layout.item_modify_language, R.id.modifylanguage_tv);
	}
}
