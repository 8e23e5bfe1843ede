package com.cynedor.facepass.activity;

import com.cynedor.facepass.bean.FPPushListData1;
import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.Map;

class PushListLoadHandler implements ResponseCallback {
    final FPPushListFragment fragment;
    final int mode;

    PushListLoadHandler(FPPushListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onError(int code) {
        ToastUtils2.showToast("", 1);
        if (mode == 0) {
            fragment.listView.finishRefresh(false, true);
        } else if (mode == 1) {
            fragment.listView.finishLoadMore(false, true);
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        ArrayList<FPPushListData1> list = new ArrayList<>();
        String message = ApiResponseParser.parsePushList(body, list);
        if (message.equals("")) {
            if (mode == 0) {
                fragment.pushList.clear();
            }
            fragment.pushList.addAll(list);
            if (list.size() < 10) {
                fragment.listView.setPullEnabled(false, 0);
                fragment.listView.setPullEnabled(false, 1);
            } else {
                fragment.listView.setPullEnabled(true, 1);
            }
            fragment.pushAdapter.notifyDataSetChanged();
            fragment.pushLoaded = true;
        } else {
            ToastUtils2.showToast(message, 1);
        }
        if (mode == 0) {
            fragment.listView.finishRefresh(false, true);
        } else if (mode == 1) {
            fragment.listView.finishLoadMore(false, true);
        }
    }
}
