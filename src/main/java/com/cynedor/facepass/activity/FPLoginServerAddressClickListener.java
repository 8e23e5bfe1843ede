/*
 * Keeps the dialog's EditText and, on a button click, saves its text into the shared
 * InnerAddressConfig singleton.
 */
package com.cynedor.facepass.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.cynedor.facepass.prefs.InnerAddressConfig;

/**
 * OK button of the server address dialog: saves the typed address.
 */
class FPLoginServerAddressClickListener implements DialogInterface.OnClickListener {
    final FPLoginActivity activity;
    final EditText input;

    FPLoginServerAddressClickListener(FPLoginActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Leading and trailing spaces are trimmed before saving. The which argument is ignored, so
        // the handler acts the same for any button it is attached to.
        InnerAddressConfig.getInstance().setInnerAddr(input.getText().toString().trim());
    }
}
