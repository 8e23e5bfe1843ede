/*
 * Reply handler for the VIP tag request: the body is parsed into separate image and text tag
 * lists, which reach the activity only when parsing reports no error.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPVipImageTagData1;
import com.cynedor.facepass.bean.FPVipTextTagData1;

import java.util.ArrayList;
import java.util.Map;

/**
 * Shows the VIP's text tags as chips and the image tags in the grid.
 */
class VipTagListCallback implements HttpListener {
    final FPModifyVipActivity activity;

    VipTagListCallback(FPModifyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        // No loading dialog is dismissed here, unlike the other VIP callbacks; a failure only
        // shows a toast.
        ToastUtils2.showToast("网络异常", 1);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        ArrayList<FPVipImageTagData1> imageTags = new ArrayList<>();
        ArrayList<FPVipTextTagData1> textTags = new ArrayList<>();
        String error = ApiResponseParser.parseVipTagLists(body, imageTags, textTags);
        if (error.equals("")) {
            // Text chips are shown before the image grid; on error, neither list is touched.
            this.activity.showTextTags(textTags);
            this.activity.showImageTags(imageTags);
        } else {
            ToastUtils2.showToast(error, 1);
        }
    }
}
