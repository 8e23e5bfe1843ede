/*
 * Holds three report fragments, created along with the adapter, as the pages of a three-page
 * pager. Each enable setter calls setReportParams with the flag, a fixed type (0, 1 or 2) and an
 * empty string. setAllEnabled applies one flag to all three. Page titles are three empty strings.
 */
package com.cynedor.facepass.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cynedor.facepass.activity.FPReportItemFragment;
import com.cynedor.facepass.activity.FPReportItemFragment_;

public class FPTotalReportAdapter extends FragmentPagerAdapter{
	private FPReportItemFragment reportFragment1 = new FPReportItemFragment_();
	private FPReportItemFragment reportFragment2 = new FPReportItemFragment_();
	private FPReportItemFragment reportFragment3 = new FPReportItemFragment_();
	
	private String[] titles = new String[]{"","","",};
	public FPTotalReportAdapter(FragmentManager fm) {
		super(fm);
	}
	
	/**
	 * Indexes other than 0 to 2 give null.
	 */
	public FPReportItemFragment getItemFragment(int index) {
		FPReportItemFragment fragment = null;
		switch (index) {
		case 0:
			fragment = reportFragment1;
			break;
		case 1:
			fragment = reportFragment2;
			break;
		case 2:
			fragment = reportFragment3;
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
		reportFragment1.setReportParams(enabled, 0, "");
	}
	public void setSecondEnabled(boolean enabled) {
		reportFragment2.setReportParams(enabled, 1, "");
	}
	public void setThirdEnabled(boolean enabled) {
		reportFragment3.setReportParams(enabled, 2, "");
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
