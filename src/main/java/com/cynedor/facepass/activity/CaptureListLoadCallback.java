/*
 * Applies one page of captures to FPCaptureListActivity's grid. The loading indicator is dismissed
 * first on both paths. Mode 0 refreshes by clearing items; any other mode appends and ends with
 * loadMoreComplete instead of refreshComplete.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPCaptureListItemData1;

import java.util.ArrayList;
import java.util.Map;

class CaptureListLoadCallback
    implements HttpListener
{

    final FPCaptureListActivity activity;
    final int loadMode;

    CaptureListLoadCallback(FPCaptureListActivity activity, int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onFailure(int result) {
        activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
        if (loadMode == 0) {
            activity.gridView.refreshComplete();
        } else {
            // Any non-zero mode rolls back the pageIndex increment, so a failed load-more retries
            // the same page.
            activity.pageIndex -= 1;
            activity.gridView.loadMoreComplete();
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String response, byte[] responseBinary) {
        activity.dismissLoading();
        ArrayList<FPCaptureListItemData1> captures = new ArrayList<FPCaptureListItemData1>();
        String result = ApiResponseParser.parseCaptureList(response, captures);
        if (result.equals("")) {
            if (loadMode == 0) {
                activity.items.clear();
            }
            activity.items.addAll(captures);
            // Batches are judged against 9: under 9 calls setMore(false), and a refresh of exactly
            // 9 calls setMore(true). A load-more of 9, or a refresh of more than 9, leaves the
            // flag as it was.
            if (captures.size() < 9) {
                activity.gridView.setMore(false);
            }
            activity.gridAdapter.notifyDataSetChanged();
            if ((loadMode == 0) && (captures.size() == 9)) {
                activity.gridView.setMore(true);
            }
        } else {
            // On an error text the items stay, and the page rollback again applies to every
            // non-zero mode.
            if (loadMode != 0) {
                activity.pageIndex -= 1;
            }
            ToastUtils2.showToast(result, 1);
        }
        if (loadMode == 0) {
            activity.gridView.refreshComplete();
        } else {
            activity.gridView.loadMoreComplete();
        }
    }
}
