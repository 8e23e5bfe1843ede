package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPVipDetailData1;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fills the VIP screen from the info request. The store and type ids are kept for the save
 * request, and the visit history is asked for once the VIP's store is known.
 */
class VipInfoCallback implements HttpListener {
    final FPModifyVipActivity activity;

    VipInfoCallback(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        this.activity.dismissLoading();
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        this.activity.dismissLoading();
        ArrayList<FPVipDetailData1> list = new ArrayList<>();
        String error = ApiResponseParser.parseVipDetail(body, list);
        // An empty parser result means success. Any other value is the message to show.
        if (error.equals("")) {
            if (list.size() > 0) {
                FPVipDetailData1 detail = list.get(0);
                this.activity.fillDetail(detail);
                this.activity.areaCode = detail.areacode;
                this.activity.personTypeId = detail.personTypeId;
                this.activity.loadVisitHistory(detail.personCode);
            }
        } else {
            ToastUtils2.showToast(error, 1);
        }
    }
}
