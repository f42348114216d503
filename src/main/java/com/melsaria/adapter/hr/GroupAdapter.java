package com.melsaria.adapter.hr;

import android.content.Context;

import com.melsaria.R;
import com.melsaria.adapter.TextListAdapter;

import java.util.List;

/**
 * Text rows of the pop-up choice lists (group_list.xml), e.g. company natures or skill levels.
 */
public class GroupAdapter extends TextListAdapter<String> {

	public GroupAdapter(Context context, List<String> list) {
		super(context, list, R.layout.group_item_view, R.id.groupItem);
	}
}
