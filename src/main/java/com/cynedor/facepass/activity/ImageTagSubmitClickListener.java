/*
 * Forwards any click on its view to submit on the dialog it was built with.
 */
package com.cynedor.facepass.activity;

class ImageTagSubmitClickListener implements android.view.View.OnClickListener {

    final FPImageTagDialog_ dialog;

    ImageTagSubmitClickListener(FPImageTagDialog_ dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        dialog.submit();
    }
}
