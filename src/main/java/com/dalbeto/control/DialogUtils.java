/*
 * Builds alert dialogs, shows them at once and returns them, so callers get a visible dialog they
 * can keep or dismiss.
 */
package com.dalbeto.control;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 
 * <pre>
 * 对话框快捷显示组件
 * </pre>
 */
public class DialogUtils {
    public static Dialog createInputDialog(Context context, String title, EditText editText, String okText, DialogInterface.OnClickListener okButtonListener){
        // The title is set as the message above the caller's EditText. The dialog is cancelable,
        // so the back key closes it without calling okButtonListener.
        Dialog dialog = new AlertDialog.Builder(context)
                .setMessage(title)
                .setView(editText)
                .setCancelable(true)
                .setPositiveButton(okText, okButtonListener)
                .create();
        dialog.show();
        return dialog;
    }
    
    public static Dialog createMessageDialog(Context context, String message, String okText){
        // Not cancelable, so the back key does not close it. Only the OK button does, and its
        // listener adds nothing to the click's own dismissal.
        Dialog dialog = new AlertDialog.Builder(context)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(okText, new NoOpClickListener())
        .create();
dialog.show();
return dialog;
    }
}
