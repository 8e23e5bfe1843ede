/*
 * Loads the shop report reply into FPDetailReportItemFragment. A successful, non-empty result
 * replaces the fragment's report list and redraws the current tab, while errors and empty results
 * only toast. Whatever the outcome, the pull-to-refresh header is reset, but only while the
 * fragment's scroll view exists.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPShopTopReportData1;

import java.util.ArrayList;
import java.util.Map;

/**
 * 详细报表 - 网络请求回调
 */
class DetailReportCallback implements HttpListener {

    final FPDetailReportItemFragment fragment;

    DetailReportCallback(FPDetailReportItemFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("", 1);
        // scrollView can be null when the fragment's view is gone, so each use of it is guarded.
        if (this.fragment.scrollView != null) {
            this.fragment.scrollView.setHeaderState(true, true);
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte raw[]) {
        ArrayList<FPShopTopReportData1> reports = new ArrayList<FPShopTopReportData1>();
        String error = ApiResponseParser.parseShopTopReport(body, reports);
        if (error.equals("")) //成功
        {
            // A successful reply with no rows keeps the old list and only toasts.
            if (reports != null && reports.size() > 0) {
                // Clear then addAll keeps the list object the fragment already holds and replaces
                // its rows instead of appending to them.
                this.fragment.reportDataList.clear();
                this.fragment.reportDataList.addAll(reports);
                if (this.fragment.scrollView != null) {
                    this.fragment.showReport(this.fragment.tabIndex);
                }
            } else {
                ToastUtils2.showToast("", 1);
            }
        } else
        //失败
        {
            ToastUtils2.showToast(error, 1);
        }
        if (this.fragment.scrollView != null) {
            this.fragment.scrollView.setHeaderState(true, true);
        }

    }
}
