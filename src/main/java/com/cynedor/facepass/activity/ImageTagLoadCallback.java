/*
 * Downloads the tag image for FPImageTagDialog in the background, compresses it to tempImage.jpg
 * in the cache directory, and records that path in the dialog's imagePath and tempFiles.
 */
package com.cynedor.facepass.activity;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.task.BackgroundTask;

class ImageTagLoadCallback implements BackgroundTask {

    ImageTagLoadCallback(FPImageTagDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void doInBackground() {
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(dialog.tagData.imageTagUrl);
        // A failed load leaves imagePath and tempFiles unchanged. A later successful load
        // overwrites the same fixed file name.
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
