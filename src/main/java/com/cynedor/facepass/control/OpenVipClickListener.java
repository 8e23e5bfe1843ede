/*
 * Click handler for a push detail card that opens FPModifyVipActivity_ for the bound VIP, passing
 * its personCode as the VipId extra and starting it from the card's context.
 */
package com.cynedor.facepass.control;

import android.content.Intent;
import android.view.View;

import com.cynedor.facepass.activity.FPModifyVipActivity_;
import com.cynedor.facepass.bean.FPVipListData1;

class OpenVipClickListener implements View.OnClickListener
{
	final PushDetailView view;
	final FPVipListData1 vip;

	OpenVipClickListener(PushDetailView view, FPVipListData1 vip)
	{
		this.view = view;
		this.vip = vip;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(view.context, FPModifyVipActivity_.class);
		intent.putExtra("VipId", vip.personCode);
		view.context.startActivity(intent);
	}
}
