/*
 * Applies one page of the VIP list reply to the fragment: mode 0 replaces vipList, mode 1 appends
 * to it, and the adapter is then notified. Failures and parse errors show a toast, and in mode 1
 * they step pageIndex back so the next load-more requests the same page again. Each path ends by
 * resetting whichever header or footer state matches the mode.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPVipListData1;

import java.util.ArrayList;
import java.util.Map;

class VipListLoadCallback implements HttpListener {
    final FPStoreVipListFragment fragment;
    // 0 = refresh from the first page, 1 = load the next page
    final int mode;

    VipListLoadCallback(FPStoreVipListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("网络异常", 1);
        if (this.mode == 0) {
            this.fragment.vipListView.setHeaderState(false, true);
        } else if (this.mode == 1) {
            // Undoes the increment that VipListPagingListener.onLoadMore made before sending the
            // request.
            this.fragment.pageIndex--;
            this.fragment.vipListView.setFooterState(false, true);
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        ArrayList<FPVipListData1> list = new ArrayList<>();
        String error = ApiResponseParser.parseVipList(body, list);
        if (error.equals("")) {
            if (this.mode == 0) {
                this.fragment.vipList.clear();
            }
            this.fragment.vipList.addAll(list);
            // fewer than a full page means there is nothing more to load
            if (list.size() < 10) {
                // Example: a reply of 7 rows takes this branch, while exactly 10 rows takes the
                // else branch.
                this.fragment.vipListView.setFooterMode(false, 0);
                this.fragment.vipListView.setFooterMode(false, 1);
            } else {
                this.fragment.vipListView.setFooterMode(true, 1);
            }
            this.fragment.vipAdapter.notifyDataSetChanged();
        } else {
            // A refresh failure leaves pageIndex alone, because a refresh always starts again from
            // 1.
            if (this.mode == 1) {
                this.fragment.pageIndex--;
            }
            ToastUtils2.showToast(error, 1);
        }
        // A mode other than 0 or 1 changes neither the header nor the footer.
        if (this.mode == 0) {
            this.fragment.vipListView.setHeaderState(false, true);
        } else if (this.mode == 1) {
            this.fragment.vipListView.setFooterState(false, true);
        }
    }
}
