/*
 * Takes a picked picture path, scales it with JKPicture.Ratio against 480 by 800, saves it into
 * the cache directory under its original file name, records it in the dialog and shows it.
 */
package com.cynedor.facepass.activity;

import android.graphics.Bitmap;

import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.algorithm.PictureCallback;

class ImageTagPictureCallback implements PictureCallback {

    ImageTagPictureCallback(FPImageTagDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onResult(String path) {
        if (path != null) {
            Bitmap bitmap = JKPicture.Ratio(path, 480F, 800F);
            String parts[] = path.split("/");
            // Keeps only the last path segment. For example, /sdcard/DCIM/a.jpg becomes the cache
            // path followed by /a.jpg.
            String cachePath = dialog.getCacheDir().getAbsolutePath() + "/" + parts[parts.length - 1];
            JKPicture.CompressBmpToFile(bitmap, cachePath);
            dialog.imagePath = cachePath;
            dialog.tempFiles.add(dialog.imagePath);
            dialog.showImage();
        }
    }

    final FPImageTagDialog dialog;

}
