/*
 * Holds three detail report fragments, created along with the adapter, as the pages of a
 * three-page pager. Each enable setter passes its fragment the flag, a fixed type (0, 1 or 2) and
 * an empty string. setAllEnabled applies one flag to all three fragments. Page titles come from an
 * array of three empty strings.
 */
package com.cynedor.facepass.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cynedor.facepass.activity.FPDetailReportItemFragment;
import com.cynedor.facepass.activity.FPDetailReportItemFragment_;

public class FPDetailReportAdapter extends FragmentPagerAdapter{
	private FPDetailReportItemFragment firstFragment = new FPDetailReportItemFragment_();
	private FPDetailReportItemFragment secondFragment = new FPDetailReportItemFragment_();
	private FPDetailReportItemFragment thirdFragment = new FPDetailReportItemFragment_();
	
	private String[] titles = new String[]{"","","",};
	public FPDetailReportAdapter(FragmentManager fm) {
		super(fm);
	}
	
	/**
	 * Indexes other than 0 to 2 give null.
	 */
	public FPDetailReportItemFragment getItemFragment(int index) {
		FPDetailReportItemFragment fragment = null;
		switch (index) {
		case 0:
			fragment = firstFragment;
			break;
		case 1:
			fragment = secondFragment;
			break;
		case 2:
			fragment = thirdFragment;
			break;
	}
		return fragment;
	}
	
	public void setAllEnabled(boolean enabled) {
		setFirstEnabled(enabled);
		setSecondEnabled(enabled);
		setThirdEnabled(enabled);
	}
	
	public void setFirstEnabled(boolean enabled) {
		firstFragment.setReportType(enabled, 0, "");
	}
	public void setSecondEnabled(boolean enabled) {
		secondFragment.setReportType(enabled, 1, "");
	}
	public void setThirdEnabled(boolean enabled) {
		thirdFragment.setReportType(enabled, 2, "");
	}
	
	@Override
	public int getCount() {
		return 3;
	}
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes every page rebuild when notifyDataSetChanged is called.
		return POSITION_NONE;
    }
	
	/**
	 * Return the Fragment associated with a specified position.
	 */
	@Override
	public Fragment getItem(int position) {
		return getItemFragment(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Positions outside 0 to 2 throw ArrayIndexOutOfBoundsException.
		return this.titles[position];
	}
}
