/*
 * Drives a three-page pager whose pages are, in order, the push list, the store VIP list and the
 * add VIP fragment, all created once in the constructor. refreshAll refreshes only the push and
 * store VIP lists and leaves the add VIP page untouched. setPushPageHidden forwards a hidden flag
 * to the push page. POSITION_NONE makes the pager rebuild its pages on notifyDataSetChanged.
 */
package com.cynedor.facepass.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cynedor.facepass.activity.FPAddVipFragment;
import com.cynedor.facepass.activity.FPAddVipFragment_;
import com.cynedor.facepass.activity.FPBaseReportFragment;
import com.cynedor.facepass.activity.FPPushListFragment;
import com.cynedor.facepass.activity.FPPushListFragment_;
import com.cynedor.facepass.activity.FPStoreVipListFragment;
import com.cynedor.facepass.activity.FPStoreVipListFragment_;

public class FPVipFragmentAdapter  extends FragmentPagerAdapter{
	private FPStoreVipListFragment storeVipFragment;
	private FPPushListFragment pushFragment;
	private FPAddVipFragment addVipFragment;
	public FPVipFragmentAdapter(FragmentManager fm) {
		super(fm);
		storeVipFragment = new FPStoreVipListFragment_();
		pushFragment = new FPPushListFragment_();
		addVipFragment = new FPAddVipFragment_();
	}
	
	public void refreshAll() {
		storeVipFragment.refresh();
		pushFragment.refresh();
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
		FPBaseReportFragment fragment = null;
		
		switch (position) {
		case 0:
			// Position 0 is the push page, not the store VIP list declared first.
			fragment = this.pushFragment;
			break;
		case 1:
			fragment = this.storeVipFragment;
		    break;
		case 2:
			// Positions outside 0 to 2 return null.
			fragment = this.addVipFragment;
			break;
		}
		
		return fragment;
	}
	
	public void setPushPageHidden(boolean hidden) {
		if (this.pushFragment != null) {
			this.pushFragment.setHidden(hidden);
		}
	}
}
