/*
 * Applies one page of approval items to FPApprovalListFragment. Mode 0 replaces the list and mode
 * 1 appends to it; both end by resetting the list view's header state, and mode 1 also resets the
 * footer state.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.bean.FPApprovalItemData1;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.ArrayList;
import java.util.Map;

class ApprovalListLoadCallback
    implements HttpListener
{

    final FPApprovalListFragment fragment;
    final int loadMode;

    ApprovalListLoadCallback(FPApprovalListFragment fragment, int loadMode) {
        this.fragment = fragment;
        this.loadMode = loadMode;
    }

    @Override
    public void onFailure(int result) {
        ToastUtils2.showToast("网络异常", 1);
        fragment.listView.setHeaderState(false, true);
        // A failed load-more undoes the pageIndex increment made by the paging listener, so the
        // next attempt asks for the same page: 3 goes to 4, then back to 3.
        if (loadMode == 1) {
            fragment.pageIndex -= 1;
            fragment.listView.setFooterState(false, true);
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        ArrayList<FPApprovalItemData1> approvals = new ArrayList<FPApprovalItemData1>();
        String result = ApiResponseParser.parseApprovalItems(response, approvals);
        if (result.equals("")) {
            // Clearing happens only after a successful parse, so a failed refresh keeps the old
            // rows on screen.
            if (loadMode == 0) {
                fragment.approvals.clear();
            }
            fragment.approvals.addAll(approvals);
            // Batches are judged against 10: 7 items makes both setFooterMode(false, …) calls,
            // while 10 or more makes only setFooterMode(true, 1).
            if (approvals.size() < 10) {
                fragment.listView.setFooterMode(false, 0);
                fragment.listView.setFooterMode(false, 1);
            } else {
                fragment.listView.setFooterMode(true, 1);
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            // On an error text the existing items stay, and only a load-more rolls back pageIndex.
            if (loadMode == 1) {
                fragment.pageIndex -= 1;
            }
            ToastUtils2.showToast(result, 1);
        }
        fragment.listView.setHeaderState(false, true);
        if (loadMode == 1) {
            fragment.listView.setFooterState(false, true);
        }
    }
}
