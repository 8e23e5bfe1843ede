/*
 * Shows one push notification's VIP list and lets the user delete that push. initList builds the
 * adapter over the shared vipList with pushId, attaches it, and sends the info request to
 * PushDetailLoadHandler. deletePush sends a delete request to PushDetailDeleteHandler. The title
 * click and the back key both finish with "Delete" = false once the adapter reports a reception.
 * pushId must be set before initList runs.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.adapter.VipListAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPVipListData1;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;

public class FPPushDetailActivity extends FPBaseActivity
{

	TextView storeNameText;

	JKImageView headImage;

	ListView vipListView;

	TextView captureTimeText;

	/**
	 * Stays "" when the starting intent has no "ID" extra; it is sent unchanged in both requests.
	 */
	String pushId = "";

	ArrayList<FPVipListData1> vipList = new ArrayList<FPVipListData1>();

	VipListAdapter vipAdapter;

	private boolean loaded = false;

	void initList()
	{
		// The adapter is given the same vipList instance held here, together with pushId.
		vipAdapter = new VipListAdapter(this, vipList, pushId);

		vipListView.setAdapter(vipAdapter);

		// The request is sent only after the adapter is attached to vipListView.
		loadVipInfo();

	}

	void finishWithResult()
	{
		// "Delete" = false is set only once a reception succeeded. Otherwise no result is set, and
		// the caller gets RESULT_CANCELED and changes nothing.
		if (vipAdapter.received)
		{
			Intent it = new Intent();
			it.putExtra("Delete", false);
			setResult(RESULT_OK, it);
		}

		finish();
	}

	void deletePush()
	{
		showLoading("正在删除推送消息..");

		// Username and password are read from AccountState at the moment of each call.
		ApiRequests.buildDeleteNotificationRequest(new PushDetailDeleteHandler(this), AccountState.getInstance()
				.getUsername(), AccountState.getInstance().getPassword(),
				pushId);
	}

	private void loadVipInfo()
	{
		showLoading("正在加载VIP信息..");

		ApiRequests.buildNotificationInfoRequest(new PushDetailLoadHandler(this), AccountState.getInstance()
				.getUsername(), AccountState.getInstance().getPassword(),
				pushId);
	}
	
	@Override
    public void onBackPressed()
	{
		// Same check as finishWithResult, so the back key reports the same result as the title
		// click.
		if (vipAdapter.received)
		{
			Intent it = new Intent();
			it.putExtra("Delete", false);
			setResult(RESULT_OK, it);
		}
		
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}
}
