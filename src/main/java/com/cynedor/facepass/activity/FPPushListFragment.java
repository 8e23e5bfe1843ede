/*
 * Shows a paged pull-to-refresh list of push notifications for the current area and opens an
 * item's detail. setupListView attaches the adapter and the PushListRefreshHandler, marks the list
 * as loaded and starts a refresh. loadData(index) checks the account, picks an area code and
 * requests page pageNo through PushListLoadHandler. List positions are one ahead of pushList
 * indexes. openPushItem remembers the position, and onDetailResult later removes or updates that
 * row. onResume refreshes the list unless it is returning from the detail screen.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.cynedor.facepass.adapter.PushListAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPPushListData1;
import com.cynedor.facepass.bean.FPStoreData;
import com.cynedor.facepass.control.FPPushListView;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

import java.util.ArrayList;

public class FPPushListFragment extends FPBaseReportFragment
{
	FPPushListView listView;
		
	private FPStoreData store = null;
	/**
	 * Reset to 1 on a pull from the top and sent as a decimal string, for example "1".
	 */
	int pageNo = 1;
	private String areaCode = "";

	PushListAdapter pushAdapter;

	boolean pushLoaded = false;

	ArrayList<FPPushListData1> pushList = new ArrayList<FPPushListData1>();

	/**
	 * Stays equal to the literal 5 used in FPPushListFragment_.onActivityResult.
	 */
	private final int detailRequestCode = 5;

	public void setupListView()
	{
		pushAdapter = new PushListAdapter(JKSystem.GetCurrentActivity(),
				pushList);
		listView.setFooterMode(true, 1);
		listView.setAdapter(pushAdapter);
		listView.setRefreshListener(new PushListRefreshHandler(this));

		pushLoaded = true;

		listView.startRefresh();
	}

	/**
	 * Holds the list-view position of the last opened item, -1 before any. Position 3 maps to
	 * pushList.get(2).
	 */
	int selectedPosition = -1;

	// index 0: pulled from the top, 1: pulled from the bottom
	@Override
	protected void loadData(int index)
	{
		// Each failed guard ends the pull by calling setHeaderState or setFooterState(false, true)
		// for the matching end, then sends no request.
		if (AccountState.getInstance().getAreaCode().equals("")
				|| AccountState.getInstance().getPermission() == null)
		{
			if (listView != null)
			{
				if (index == 0)
				{
					listView.setHeaderState(false, true);
				}
				else if (index == 1)
				{
					listView.setFooterState(false, true);
				}
			}
			
			return;
		}

		// The area code from the session's shop data takes precedence over the account's.
		if (AppSession.getInstance().getShopData() != null)
		{
			areaCode = AppSession.getInstance().getShopData().areacode;
		}
		else
		{
			areaCode = AccountState.getInstance().getAreaCode();
		}

		// An empty code from either source stops the load.
		if (areaCode.equals(""))
		{
			if (index == 0)
			{
				listView.setHeaderState(false, true);
			}
			else if (index == 1)
			{
				listView.setFooterState(false, true);
			}

			return;
		}

		if (JKSystem.GetCurrentActivity() == null)
		{
			if (index == 0)
			{
				listView.setHeaderState(false, true);
			}
			else if (index == 1)
			{
				listView.setFooterState(false, true);
			}
			return;
		}
		// A pull from the bottom (index 1) keeps pageNo as it is, so the current page is
		// requested.
		if (index == 0)
		{
			pageNo = 1;
		}
		ApiRequests.buildNotificationListRequest(new PushListLoadHandler(this,
				index), AccountState.getInstance().getUsername(),
				AccountState.getInstance().getPassword(), areaCode, pageNo
						+ "");
	}

	/**
	 * Reached from FPPushListFragment_.onActivityResult for request code 5.
	 */
	void onDetailResult(int resultCode, Intent data)
	{
		Log.i("TAG", " @OnActivityResult(RECEPTION_REQUEST)");

		// Set whatever the result, so the onResume that follows skips its refresh and keeps the
		// edits made below.
		returnedFromDetail = true;

		if (resultCode == Activity.RESULT_OK)
		{
			boolean delete = data.getBooleanExtra("Delete", false);
			if (delete)
			{
				// A position of 0 or less (unselected, or -1) has no pushList entry, so nothing
				// changes.
				if (selectedPosition > 0)
				{
					pushList.remove(selectedPosition - 1);
					pushAdapter.notifyDataSetChanged();
				}
			}
			else
			{
				if (selectedPosition > 0)
				{
					// When "Delete" is false the row is kept, and its userId becomes the current
					// account's nickname.
					pushList.get(selectedPosition - 1).userId = AccountState
							.getInstance().getNickname();
					pushAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	void openPushItem(final int index)
	{

		this.selectedPosition = index;
		Log.i("TAG", "position====" + index);

		JKBaseActivity activity = JKSystem.GetCurrentActivity();

		if (activity != null)
		{
			// Items whose userId is "0" open the detail screen for a result; any other item opens
			// FPModifyVipActivity_ with its personCode, and no result is expected.
			if (pushList.get(index - 1).userId.equals("0"))
			{

				Intent intent = new Intent(activity,
						FPPushDetailActivity_.class);
				intent.putExtra("ID", pushList.get(index - 1).notiId);

				// detailRequestCode routes the result back through onDetailResult.
				this.startParentActivityForResult(intent, detailRequestCode);

			}
			else
			{
				Intent intent = new Intent(activity,
						FPModifyVipActivity_.class);
				intent.putExtra("VipId", pushList.get(index - 1).personCode);
				activity.startActivity(intent);
			}
		}
	}

	@Override
	public void refresh()
	{
		// Scrolls to the top and refreshes once the view exists; before that it defers to the base
		// class.
		if (listView != null)
		{
			listView.setSelection(0);
			listView.startRefresh();
		}
		else
		{
			super.refresh();
		}
	}

	boolean hidden = false;

	/**
	 * The stored flag is read by onResume; onHiddenChanged does not change it.
	 */
	public void setHidden(boolean bHidden)
	{
		hidden = bHidden;
	}

	boolean returnedFromDetail = false;

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);

		Log.i("TAG", "FPPushListFragment onHiddenChanged");

	}

	@Override
	public void onResume()
	{
		super.onResume();
		Log.i("TAG", "isHidden====" + hidden + "  bLoadPush====" + pushLoaded);

		// One-shot flag: it is cleared here, so only the first resume after the detail screen is
		// skipped.
		if (returnedFromDetail)
		{
			returnedFromDetail = false;
			return;
		}

		// pushLoaded is set only by setupListView, after listView has been assigned.
		if (!hidden && pushLoaded)
		{
			listView.setSelection(0);
			listView.startRefresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		// Returning null makes FPPushListFragment_ inflate the layout itself.
		return null;

	}

}
