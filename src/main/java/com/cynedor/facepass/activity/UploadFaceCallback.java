/*
 * Tracks one face-photo upload into slot index: progress drives the slot view, and success stores
 * the first returned record in headPhotos.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.UploadListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPVipHeadListData;
import com.cynedor.facepass.control.FPProgressImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Upload of one face photo: the slot shows the progress, and the returned face code is kept in
 * headPhotos[index] for the save request. A failed upload clears the slot again.
 */
class UploadFaceCallback implements UploadListener {
    final FPModifyVipActivity activity;
    final FPProgressImageView photoView;
    final String path;
    final int index;

    UploadFaceCallback(FPModifyVipActivity activity, FPProgressImageView photoView, String path, int index) {
        this.activity = activity;
        this.photoView = photoView;
        this.path = path;
        this.index = index;
    }

    @Override
    public void onProgress(int current, int total) {
        // A zero or negative total is skipped to avoid dividing by zero; otherwise progress is a
        // percentage, e.g. 512 of 2048 bytes gives 25.
        if (total > 0) {
            this.photoView.setProgress(current * 100 / total);
        }
    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("网络异常", 1);
        this.photoView.performDelete();
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        ArrayList<FPVipHeadListData> list = new ArrayList<>();
        String error = ApiResponseParser.parseVipHeadList(body, list);
        // Success needs both an empty parser result and at least one record; an empty list counts
        // as a failure.
        if (error.equals("") && list.size() > 0) {
            this.photoView.setProgress(100);
            this.activity.headPhotos[this.index] = list.get(0);
            this.photoView.setShowDelect(true);
        } else {
            // An empty error with an empty list would toast nothing useful, so "上传失败" is shown
            // instead.
            ToastUtils2.showToast(error.equals("") ? "上传失败" : error, 1);
            this.photoView.performDelete();
        }
    }
}
