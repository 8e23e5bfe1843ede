/*
 * Confirms a text-entry dialog by passing the typed value, together with the activity and the
 * FPReflect class name, to JKConfig.runCommand.
 */
package com.cynedor.facepass.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dalbeto.config.JKConfig;

import java.util.Locale;

class ConfigReflectDialogClickListener
    implements DialogInterface.OnClickListener
{

    final FPBaseActivity activity;
    final EditText input;

    ConfigReflectDialogClickListener(FPBaseActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is lowercased with the device's default locale before it is handed over, so
        // typing ABC passes abc.
        String value = input.getText().toString().toLowerCase(Locale.getDefault());
        JKConfig.runCommand(activity, "com.cynedor.facepass.config.FPReflect", value);
    }
}
