/*
 * Handles one page of the push list: mode 0 replaces the list and mode 1 appends to it.
 * PushListRefreshHandler raises pageNo before loading more, so a mode 1 failure or error lowers it
 * again and the next load-more requests the same page.
 */
package com.cynedor.facepass.activity;

import com.cynedor.facepass.bean.FPPushListData1;
import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;

import java.util.ArrayList;
import java.util.Map;

class PushListLoadHandler implements HttpListener {
    final FPPushListFragment fragment;
    final int mode;

    PushListLoadHandler(FPPushListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("网络异常", 1);
        if (mode == 0) {
            fragment.listView.setHeaderState(false, true);
        } else if (mode == 1) {
            fragment.pageNo--;
            fragment.listView.setFooterState(false, true);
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
            // Pages hold 10 items. A page of 7 turns both footer modes off, while a full page of
            // 10 keeps footer mode 1 on for further loads.
            if (list.size() < 10) {
                fragment.listView.setFooterMode(false, 0);
                fragment.listView.setFooterMode(false, 1);
            } else {
                fragment.listView.setFooterMode(true, 1);
            }
            fragment.pushAdapter.notifyDataSetChanged();
            // Set only after a successful parse.
            fragment.pushLoaded = true;
        } else {
            if (mode == 1) {
                fragment.pageNo--;
            }
            ToastUtils2.showToast(message, 1);
        }
        // The header or footer is reset whatever the outcome, so its spinner stops.
        if (mode == 0) {
            fragment.listView.setHeaderState(false, true);
        } else if (mode == 1) {
            fragment.listView.setFooterState(false, true);
        }
    }
}
