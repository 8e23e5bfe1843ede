/*
 * Pages through a caller-supplied list of location fragments, showing only the first pageCount of
 * them. pageCount starts at 1 and is changed through setPageCount. Each page's title is the text
 * its fragment reports as selected.
 */
package com.cynedor.facepass.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cynedor.facepass.activity.FPLocationListItemFragment;

import java.util.List;

public class FPCascadeVpAdapter extends FragmentPagerAdapter {
	private List<FPLocationListItemFragment> fragments;
	private int titleIndex = 0;
	private int pageCount = 1;
	
	public FPCascadeVpAdapter(FragmentManager fm, List<FPLocationListItemFragment> fragments) {
		super(fm);
		
		this.fragments = fragments;
	}
	
	/**
	 * Keep count at or below the fragment list size, because getItem and getPageTitle read the
	 * list by position.
	 */
	public void setPageCount(int count) {
		pageCount = count;
	}
	
	public FPLocationListItemFragment getFragment(int position) {
		return this.fragments.get(position);
	}
	
	@Override
	public int getCount() {
		return pageCount;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// After setPageCount, a notifyDataSetChanged call then rebuilds every page.
		return POSITION_NONE;
    }
	
	/**
	 * Return the Fragment associated with a specified position.
	 */
	@Override
	public Fragment getItem(int position) {

		return getFragment(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return this.fragments.get(position).getSelectedText();
	}

}
