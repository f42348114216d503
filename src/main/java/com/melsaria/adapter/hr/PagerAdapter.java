package com.melsaria.adapter.hr;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melsaria.base.BaseFragment;

import java.util.ArrayList;

/**
 * Tab pages given at construction (company home, position search).
 */
public class PagerAdapter extends FragmentPagerAdapter {
	private ArrayList<BaseFragment> fragments;

	public PagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments == null ? new ArrayList<BaseFragment>() : fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
