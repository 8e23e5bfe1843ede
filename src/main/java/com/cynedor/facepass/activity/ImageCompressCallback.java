/*
 * Takes a picked image path and scales the image within 480 by 800. It writes the result under the
 * dialog's cache directory, keeping the file name. The new path is recorded as the dialog's image
 * and as a temp file, and then the image is shown.
 */
package com.cynedor.facepass.activity;

class ImageCompressCallback implements com.dalbeto.algorithm.PictureCallback {

    final FPImageTagDialog dialog;

    ImageCompressCallback(FPImageTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(String path) {
        if (path != null) {
            android.graphics.Bitmap bitmap = com.dalbeto.algorithm.JKPicture.Ratio(path, 480.0f, 800.0f);
            String[] split = path.split("/");
            // Only the last path segment is kept, e.g. "/sdcard/DCIM/a.jpg" becomes "<cache
            // dir>/a.jpg".
            String outPath = dialog.getCacheDir().getAbsolutePath() + "/" + split[split.length - 1];
            com.dalbeto.algorithm.JKPicture.CompressBmpToFile(bitmap, outPath);
            dialog.imagePath = outPath;
            dialog.tempFiles.add(outPath);
            dialog.showImage();
        }
    }
}
