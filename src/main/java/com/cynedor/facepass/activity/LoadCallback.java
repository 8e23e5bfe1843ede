package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPSnapData1;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fills the sales form with the shop's figures for the date. Figures already entered
 * (isImport "1") show read-only until edit is tapped; otherwise the form is editable.
 */
class LoadCallback implements HttpListener {
    final FPDataInputFragment fragment;

    LoadCallback(FPDataInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("网络异常", 1);
        if (fragment.fpmsvScroll != null) {
            fragment.fpmsvScroll.setHeaderState(true, true);
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        ArrayList<FPSnapData1> snaps = new ArrayList<>();
        String result = ApiResponseParser.parseSnaps(body, snaps);
        if (fragment.fpmsvScroll == null) {
            // The page's view is gone.
            return;
        }
        if (result.equals("")) {
            FPSnapData1 snap = snaps.isEmpty() ? new FPSnapData1() : snaps.get(0);
            fragment.fillForm(snap);
            fragment.setMode(snap.isImport.equals("1") ? 1 : 2);
        } else {
            ToastUtils2.showToast(result, 1);
        }
        fragment.fpmsvScroll.setHeaderState(true, true);
    }
}
