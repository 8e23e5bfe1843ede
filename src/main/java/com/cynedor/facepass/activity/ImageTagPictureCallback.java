package com.cynedor.facepass.activity;

import android.graphics.Bitmap;

import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.algorithm.PictureCallback;

class ImageTagPictureCallback implements PictureCallback {

    ImageTagPictureCallback(FPImageTagDialog fpimagetagdialog) {
        dialog = fpimagetagdialog;

    }

    @Override
    public void onResult(String s) {
        if (s != null) {
            Bitmap bitmap1 = JKPicture.Ratio(s, 480F, 800F);
            String parts[] = s.split("/");
            String s1 = dialog.getCacheDir().getAbsolutePath() + "/" + parts[parts.length - 1];
            JKPicture.CompressBmpToFile(bitmap1, s1);
            dialog.imagePath = s1;
            dialog.tempFiles.add(dialog.imagePath);
            dialog.showImage();
        }
    }

    final FPImageTagDialog dialog;

}
