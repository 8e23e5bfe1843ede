/*
 * Feeds a three-page pager with member list, approval list and apply fragments. Each fragment is
 * created once in the constructor, and getItem returns it for its position. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds its pages whenever
 * notifyDataSetChanged is called.
 */
package com.cynedor.facepass.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cynedor.facepass.activity.FPApplyFragment;
import com.cynedor.facepass.activity.FPApplyFragment_;
import com.cynedor.facepass.activity.FPApprovalListFragment;
import com.cynedor.facepass.activity.FPApprovalListFragment_;
import com.cynedor.facepass.activity.FPBaseReportFragment;
import com.cynedor.facepass.activity.FPMemberListFragment;
import com.cynedor.facepass.activity.FPMemberListFragment_;

public class FPBuddyFragmentAdapter extends FragmentPagerAdapter{
	private FPMemberListFragment memberFragment;
	private FPApprovalListFragment approvalFragment;
	private FPApplyFragment applyFragment;
	public FPBuddyFragmentAdapter(FragmentManager fm) {
		super(fm);
		
		this.memberFragment = new FPMemberListFragment_();
		this.approvalFragment = new FPApprovalListFragment_();
		this.applyFragment = new FPApplyFragment_();
	}
	
	@Override
	public int getCount() {
		// Must match the three cases handled in getItem.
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
		// Positions outside 0 to 2 return null, and getCount keeps the pager within those three.
		FPBaseReportFragment fragment = null;
		
		switch (position) {
		case 0:
			fragment = this.memberFragment;
			break;
		case 1:
			fragment = this.approvalFragment;
		    break;
		case 2:
			fragment = this.applyFragment;
			break;
		}
		
		return fragment;
	}
}
