/*
 * Lists approval applications page by page and opens an approval screen for items whose status is
 * "0". setupList builds the adapter over the approvals list, turns on the footer for loading more
 * and starts a refresh. loadData sends one page request, resetting to page 1 when asked for page
 * 0. When the approval screen reports success, the list reloads from the first page.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.adapter.ApprovalAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPApprovalItemData1;
import com.cynedor.facepass.control.FPPushListView;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;

public class FPApprovalListFragment extends FPBaseReportFragment
{
	//常量
	private final int pageSize = 5;

	// ----------------------UI 界面区----------------------
	FPPushListView listView;
	// ----------------------UI 界面变量区----------------------

	// ----------------------Variable 成员变量区----------------------
	ApprovalAdapter adapter;
	// ----------------------Variable 成员变量区----------------------

	// ----------------------Data 数据变量区----------------------
	ArrayList<FPApprovalItemData1> approvals = new ArrayList<FPApprovalItemData1>();
	/**
	 * Page number sent with the next request; loadData(0) resets it to 1.
	 */
	int pageIndex = 1;
	// ----------------------Data 数据变量区----------------------

	// ----------------------LifeCycle 生命周期函数区----------------------
	public void setupList()
	{
		// The adapter and this fragment hold the same approvals list object.
		adapter = new ApprovalAdapter(getActivity(), approvals);

		listView.setFooterMode(true, 1);
		listView.setAdapter(adapter);
		listView.setRefreshListener(new ApprovalListPagingListener(this));
		listView.startRefresh();
	}
	// ----------------------LifeCycle 生命周期函数区----------------------

	// ----------------------Override 重写函数区----------------------
	@Override
	public void refresh()
	{
		if (listView != null) {
			// Scrolls to the top before refreshing so the reloaded first page is in view.
			listView.setSelection(0); //自动到最顶处
			listView.startRefresh();
		} else {
			super.refresh();
		}
	}

	@Override
	protected void loadData(int pageIndex)
	{
		if (listView != null) {
			if (pageIndex == 0)
				this.pageIndex = 1;
			// The callback receives the pageIndex argument rather than the field, so it can tell a
			// reload (0) from a later page.
			ApiRequests.buildApprovalListRequest(new ApprovalListLoadCallback(this, pageIndex), AccountState.getInstance().getUsername(),
						AccountState.getInstance().getPassword(), this.pageIndex + "");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return null;
	}
	// ----------------------Override 重写函数区----------------------

	// ----------------------Event 事件函数区----------------------
	void onApprovalResult(int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK) {
			// A successful approval or refusal reloads from page 1 so the changed item shows its
			// new state.
			loadData(0);
		}
	}

	void openApproval(int position)
	{
		// List positions are one ahead of the data index: position 1 is approvals[0]. Only items
		// with status "0" open the approval screen.
		if (approvals.get(position - 1).status.equals("0")) {
			Intent intent = new Intent(getActivity(), FPApprovalActivity_.class);
			intent.putExtra("ApprovalData", JsonUtil.toJson(approvals.get(position - 1)));
			startParentActivityForResult(intent, 5);
		}
	}
	// ----------------------Event 事件函数区----------------------
}
