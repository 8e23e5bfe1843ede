/*
 * Forwards any click on its view to takePhoto on the dialog it was built with.
 */
package com.cynedor.facepass.activity;

class ImageTagTakePhotoClickListener implements android.view.View.OnClickListener {

    final FPImageTagDialog_ dialog;

    ImageTagTakePhotoClickListener(FPImageTagDialog_ dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        dialog.takePhoto();
    }
}
