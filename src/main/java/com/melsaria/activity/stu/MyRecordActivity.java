package com.melsaria.activity.stu;

import com.melsaria.R;
import com.melsaria.base.BaseFragment;
import com.melsaria.base.TabPagerActivity;
import com.melsaria.fragment.stu.listfragment.RecordCourseFragment;
import com.melsaria.fragment.stu.listfragment.RecordPositionFragment;

import java.util.ArrayList;

/**
 * 我的记录: the positions (RecordPositionFragment) and courses (RecordCourseFragment) the student
 * has viewed, as two tabs with a sliding underline.
 */
public class MyRecordActivity extends TabPagerActivity {

	public MyRecordActivity() {
		super(R.layout.activity_myrecord, R.string.fragment_me_record, R.id.myrecord_tv_position,
				R.id.myrecord_tv_course);
	}

	@Override
	protected ArrayList<BaseFragment> createFragments() {
		ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		fragments.add(new RecordPositionFragment());
		fragments.add(new RecordCourseFragment());
		return fragments;
	}
}
