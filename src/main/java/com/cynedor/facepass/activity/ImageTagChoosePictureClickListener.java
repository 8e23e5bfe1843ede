/*
 * Forwards any click on its view to choosePicture on the dialog it was built with.
 */
package com.cynedor.facepass.activity;

class ImageTagChoosePictureClickListener implements android.view.View.OnClickListener {

    final FPImageTagDialog_ dialog;

    ImageTagChoosePictureClickListener(FPImageTagDialog_ dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        dialog.choosePicture();
    }
}
