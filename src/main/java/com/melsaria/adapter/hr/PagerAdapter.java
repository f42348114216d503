package com.melsaria.adapter.hr;

import android.support.v4.app.FragmentManager;

import com.melsaria.adapter.MyFragmentAdapater;
import com.melsaria.base.BaseFragment;

import java.util.ArrayList;

/**
 * Tab pages given at construction (company home, position search).
 */
public class PagerAdapter extends MyFragmentAdapater {

	public PagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
		super(fm);
		setFragments(fragments);
	}
}
