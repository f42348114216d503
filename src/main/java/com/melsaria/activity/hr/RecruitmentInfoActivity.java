package com.melsaria.activity.hr;

import android.content.Intent;

import com.melsaria.R;
import com.melsaria.base.BaseFragment;
import com.melsaria.base.TabPagerActivity;
import com.melsaria.fragment.hr.recruitmentInfofragment.RecruitmentAllFragment;
import com.melsaria.fragment.hr.recruitmentInfofragment.RecruitmentInternshipFragment;
import com.melsaria.fragment.hr.recruitmentInfofragment.RecruitmentPartTimeFragment;
import com.melsaria.fragment.hr.recruitmentInfofragment.RecruitmentSchoolRecruitFragment;

import java.util.ArrayList;

/**
 * 招聘信息: the HR's posted jobs in four tabs (all, internship, part-time, campus), each a
 * Recruitment*Fragment. Their rows start the look, modify and resume screens from this activity
 * (request codes 3333, 6666 and 9999), so the results arrive here and are passed on to the page
 * shown, whose list the row belonged to.
 */
public class RecruitmentInfoActivity extends TabPagerActivity {
	private ArrayList<BaseFragment> fragments;

	public RecruitmentInfoActivity() {
		super(R.layout.recruitmentinfo_home, R.string.recruitment_info, R.id.tv_recruitment_all,
				R.id.tv_recruitment_internship, R.id.tv_recruitment_parttime, R.id.tv_recruitment_schoolrecruit);
	}

	@Override
	protected ArrayList<BaseFragment> createFragments() {
		fragments = new ArrayList<BaseFragment>();
		fragments.add(new RecruitmentAllFragment());
		fragments.add(new RecruitmentInternshipFragment());
		fragments.add(new RecruitmentPartTimeFragment());
		fragments.add(new RecruitmentSchoolRecruitFragment());
		return fragments;
	}

	/**
	 * Results of RecruitmentLook (3333, closes the job at extra "position"), RecruitmentModify
	 * (6666) and RecruitmentResume (9999, both reload) go to the page shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3333 || requestCode == 6666 || requestCode == 9999) {
			fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		}
	}
}
