package com.melsaria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melsaria.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of the main tab screens. The pages are handed over after construction through
 * setFragments, which redraws the pager.
 */
public class MyFragmentAdapater extends FragmentPagerAdapter {
	private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

	public MyFragmentAdapater(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Replaces the pages; null leaves the pager empty.
	 */
	public void setFragments(ArrayList<BaseFragment> fragments) {
		this.fragments = fragments == null ? new ArrayList<BaseFragment>() : fragments;
		notifyDataSetChanged();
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
