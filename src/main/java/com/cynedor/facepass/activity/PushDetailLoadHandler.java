/*
 * Fills the push-detail screen from its response. Only the first parsed entry is used: it sets the
 * capture time, store name, face image and VIP list. An error message is toasted, and loading is
 * dismissed on every success path.
 */
package com.cynedor.facepass.activity;

import com.cynedor.facepass.bean.FPPushDetailData1;
import com.cynedor.facepass.api.ApiResponseParser;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;

import java.util.ArrayList;
import java.util.Map;

class PushDetailLoadHandler implements HttpListener {
    final FPPushDetailActivity activity;

    PushDetailLoadHandler(FPPushDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] data) {
        ArrayList<FPPushDetailData1> list = new ArrayList<>();
        String message = ApiResponseParser.parsePushDetail(body, list);
        if (message.equals("")) {
            // A successful but empty list leaves the screen as it was.
            if (list.size() > 0) {
                FPPushDetailData1 detail = list.get(0);
                activity.captureTimeText.setText(detail.imageTime);
                activity.storeNameText.setText(detail.areaname);
                activity.headImage.setImageHttp(detail.faceFrameUrl);
                // A null list keeps the current VIPs, but the adapter is still refreshed.
                if (detail.list != null) {
                    activity.vipList.clear();
                    activity.vipList.addAll(detail.list);
                }
                activity.vipAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils2.showToast(message, 1);
        }
        activity.dismissLoading();
    }
}
