package com.cynedor.facepass.activity;

import com.dalbeto.callback.RequestCallback;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.bean.FPApprovalItemData1;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.ArrayList;
import java.util.Map;

class ApprovalListLoadCallback
    implements RequestCallback
{

    final FPApprovalListFragment fragment;
    final int loadMode;

    ApprovalListLoadCallback(FPApprovalListFragment fragment, int loadMode) {
        this.fragment = fragment;
        this.loadMode = loadMode;
    }

    @Override
    public void onFailure(int result) {
        ToastUtils2.showToast("", 1);
        fragment.listView.setRefreshing(false, true);
        if (loadMode == 1) {
            fragment.listView.setLoadingMore(false, true);
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        ArrayList<FPApprovalItemData1> fpApprovalItemData = new ArrayList<FPApprovalItemData1>();
        String result = ApiResponseParser.parseApprovalItems(response, fpApprovalItemData);
        if (result.equals("")) {
            if (loadMode == 0) {
                fragment.approvals.clear();
            }
            fragment.approvals.addAll(fpApprovalItemData);
            if (fpApprovalItemData.size() < 10) {
                fragment.listView.setPullEnabled(false, 0);
                fragment.listView.setPullEnabled(false, 1);
            } else {
                fragment.listView.setPullEnabled(true, 1);
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            ToastUtils2.showToast(result, 1);
        }
        fragment.listView.setRefreshing(false, true);
        if (loadMode == 1) {
            fragment.listView.setLoadingMore(false, true);
        }
    }
}
