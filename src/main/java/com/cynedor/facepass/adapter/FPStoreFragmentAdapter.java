/*
 * Serves a three-page pager with store list, device list and data input fragments. Each is made
 * once in the constructor and returned by position from getItem. refreshAll calls refresh on all
 * three. Because getItemPosition returns POSITION_NONE, the pager rebuilds its pages on
 * notifyDataSetChanged.
 */
package com.cynedor.facepass.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cynedor.facepass.activity.FPBaseReportFragment;
import com.cynedor.facepass.activity.FPDataInputFragment;
import com.cynedor.facepass.activity.FPDataInputFragment_;
import com.cynedor.facepass.activity.FPDeviceListFragment;
import com.cynedor.facepass.activity.FPDeviceListFragment_;
import com.cynedor.facepass.activity.FPStoreListFragment;
import com.cynedor.facepass.activity.FPStoreListFragment_;

public class FPStoreFragmentAdapter extends FragmentPagerAdapter{
	private FPStoreListFragment storeFragment;
	private FPDeviceListFragment deviceFragment;
	private FPDataInputFragment dataInputFragment;
	public FPStoreFragmentAdapter(FragmentManager fm) {
		super(fm);
		storeFragment = new FPStoreListFragment_();
		deviceFragment = new FPDeviceListFragment_();
		dataInputFragment = new FPDataInputFragment_();
	}
	
	/**
	 * Refreshes the fragments this adapter holds, whether or not the pager has shown them yet.
	 */
	public void refreshAll() {
		storeFragment.refresh();
		deviceFragment.refresh();
		dataInputFragment.refresh();
	}
	
	@Override
	public int getCount() {
		return 3;
	}
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
    }
	
	/**
	 * Return the Fragment associated with a specified position.
	 */
	@Override
	public Fragment getItem(int position) {
		// Positions outside 0 to 2 fall through and return null.
		FPBaseReportFragment fragment = null;
		
		switch (position) {
		case 0:
			fragment = this.storeFragment;
			break;
		case 1:
			fragment = this.deviceFragment;
		    break;
		case 2:
			fragment = this.dataInputFragment;
			break;
		}
		
		return fragment;
	}
}
