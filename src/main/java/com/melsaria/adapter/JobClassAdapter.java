package com.melsaria.adapter;

import android.content.Context;

import com.melsaria.R;

import java.util.ArrayList;

/**
 * Job category names, one text row each, for the list of JobClassActivity.
 */
public class JobClassAdapter extends TextListAdapter<String> {

	public JobClassAdapter(ArrayList<String> list, Context context) {
		super(context, list, R.layout.job_class_text, R.id.job_class_text);
	}
}
