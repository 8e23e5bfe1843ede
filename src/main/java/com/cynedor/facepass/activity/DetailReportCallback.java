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

    DetailReportCallback(FPDetailReportItemFragment fpDetailReportItemFragment) {
        fragment = fpDetailReportItemFragment;

    }

    @Override
    public void onFailure(int i) {
        ToastUtils2.showToast("", 1);
        if (this.fragment.scrollView != null) {
            this.fragment.scrollView.setHeaderState(true, true);
        }
    }

    @Override
    public void onSuccess(Map<String, String> map, String s, byte bytes[]) {
        ArrayList<FPShopTopReportData1> arraylist = new ArrayList<FPShopTopReportData1>();
        String s1 = ApiResponseParser.parseShopTopReport(s, arraylist);
        if (s1.equals("")) //成功
        {
            if (arraylist != null && arraylist.size() > 0) {
                this.fragment.reportDataList.clear();
                this.fragment.reportDataList.addAll(arraylist);
                if (this.fragment.scrollView != null) {
                    this.fragment.showReport(this.fragment.tabIndex);
                }
            } else {
                ToastUtils2.showToast("", 1);
            }
        } else
        //失败
        {
            ToastUtils2.showToast(s1, 1);
        }
        if (this.fragment.scrollView != null) {
            this.fragment.scrollView.setHeaderState(true, true);
        }

    }
}
