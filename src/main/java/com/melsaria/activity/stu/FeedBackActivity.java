package com.melsaria.activity.stu;

import com.melsaria.R;
import com.melsaria.base.BaseFragment;
import com.melsaria.base.TabPagerActivity;
import com.melsaria.fragment.stu.listfragment.FeedBackFragment;
import com.melsaria.fragment.stu.listfragment.FeedBackLookFragment;

import java.util.ArrayList;

/**
 * 投递反馈: the student's deliveries (FeedBackFragment) and the companies whose HR viewed the
 * student (FeedBackLookFragment), as two tabs with a sliding underline.
 */
public class FeedBackActivity extends TabPagerActivity {

	public FeedBackActivity() {
		super(R.layout.activity_feedback, R.string.fragment_me_feedback, R.id.feedback_tv_feedrecord,
				R.id.feedback_tv_lookyour);
	}

	@Override
	protected ArrayList<BaseFragment> createFragments() {
		ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		fragments.add(new FeedBackFragment());
		fragments.add(new FeedBackLookFragment());
		return fragments;
	}
}
