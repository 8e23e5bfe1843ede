package com.cynedor.facepass.activity;

import android.graphics.Bitmap;

import com.b.a.b.g_2;
import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.task.BackgroundTask;

class ImageTagLoadCallback implements BackgroundTask {

    ImageTagLoadCallback(FPImageTagDialog fpimagetagdialog) {
        dialog = fpimagetagdialog;

    }

    @Override
    public void doInBackground() {
        Bitmap bitmap = g_2.a().a(dialog.tagData.imageTagUrl);
        if (bitmap != null) {
            JKPicture.CompressBmpToFile(bitmap, dialog.getCacheDir().getAbsolutePath() + "/tempImage.jpg");
            dialog.imagePath = dialog.getCacheDir().getAbsolutePath() + "/tempImage.jpg";
            dialog.tempFiles.add(dialog.imagePath);
        }
    }

    @Override
    public void onComplete() {
    }

    final FPImageTagDialog dialog;


}
