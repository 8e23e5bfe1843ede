/*
 * Catches the Back key on the progress dialog of a fresh download and shows a confirmation prompt
 * whose buttons cancel the download or keep it running.
 */
package com.cynedor.facepass.prefs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dalbeto.config.JKSystem;
import com.cynedor.facepass.control.MessageDialog;

class CancelDownloadKeyListener implements DialogInterface.OnKeyListener {
  final UpdateDownloader updater;
  CancelDownloadKeyListener(UpdateDownloader updater) {
    this.updater = updater;
  }
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // The prompt is built once and kept in updater.cancelDialog, so repeated Back presses never
      // stack dialogs; the cancel button sets it back to null.
      if (updater.cancelDialog == null) {
        updater.cancelDialog = new MessageDialog(JKSystem.GetCurrentActivity(), "是否取消下载", "", "取消下载", new CancelDownloadClickListener(this), "继续下载", new ContinueDownloadClickListener(this));
      }
      if (!updater.cancelDialog.isShowing()) {
        updater.cancelDialog.show();
      }
      // Consuming Back keeps the progress dialog from closing. Other keys return false and get
      // default handling.
      return true;
    } else {
      return false;
    }
  }
}
