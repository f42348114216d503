package com.melsaria.adapter.stu;

import android.content.Context;

import com.melsaria.R;
import com.melsaria.adapter.PersonalDetailSkillAdapter;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.listener.OnItemTimeClickListener;

import java.util.List;

/**
 * The student's skills: name and level per row. Rows are not clickable themselves, so a tap
 * reaches the list's item listener (edit) and a swipe its delete menu; the listener is not used
 * here.
 */
public class ModifySkillAdapter extends PersonalDetailSkillAdapter {

	public ModifySkillAdapter(Context context, OnItemTimeClickListener listener, List<ProfileInfoModel> list) {
		// Kept by reference: the activity edits this list, then calls notifyDataSetChanged.
		super(context, list, R.layout.activity_modify_myskill, R.id.modifyskill_et_name, R.id.modifyskill_tv_skilled);
	}
}
