/*
 * Mirrors image progress on FPImageTagDialog's progress view, setting each reported percent and
 * 100 on completion.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.ImageCallback;

//定义自定义的监听接口实现类
class ImageTagProgressCallback implements ImageCallback {

    ImageTagProgressCallback(FPImageTagDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onComplete() {
        dialog.progressImageView.setProgress(100);
    }

    @Override
    public void onProgress(int percent) {
        // Progress updates are skipped while the view is null.
        if (dialog.progressImageView != null)
            dialog.progressImageView.setProgress(percent);
    }

    final FPImageTagDialog dialog;



}
