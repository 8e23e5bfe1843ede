package com.cynedor.facepass.activity;

import android.view.View;

/**
 * Routes the dialog's button click to tvSubmit. The view is ignored.
 */
class TextTagDialogClickListener implements View.OnClickListener {
    final FPTextTagDialog_ dialog;

    TextTagDialogClickListener(FPTextTagDialog_ dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.submitTag();
    }
}
