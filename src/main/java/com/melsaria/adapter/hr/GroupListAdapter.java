package com.melsaria.adapter.hr;

import android.content.Context;

import com.melsaria.R;
import com.melsaria.adapter.TextListAdapter;
import com.melsaria.bean.list.ListModel;

import java.util.List;

/**
 * Rows of the pop-up choice lists over ListModel. One list holds one kind (labels, education
 * levels or salaries, as ListOfUtils fills it), so each row shows whichever name is set.
 */
public class GroupListAdapter extends TextListAdapter<ListModel> {

	public GroupListAdapter(Context context, List<ListModel> list) {
		super(context, list, R.layout.group_item_view, R.id.groupItem);
	}

	/**
	 * The first name set, in the order label, rank, salary, company nature, company scale.
	 */
	@Override
	protected CharSequence text(ListModel model) {
		String[] names = { model.getLabel(), model.getRank(), model.getSalary(),
				model.getCompanyNature(), model.getCompanyScale() };
		for (String name : names) {
			if (name != null && name.length() > 0) {
				return name;
			}
		}
		return "";
	}
}
