package com.cynedor.facepass.prefs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dalbeto.config.JKSystem;
import com.cynedor.facepass.control.MessageDialog;

class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
  final UpdateDownloader outer;

  ProgressDialogKeyListener(UpdateDownloader a) {
    outer = a;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (outer.cancelDialog == null) {
        outer.cancelDialog = new MessageDialog(JKSystem.GetCurrentActivity(), "是否取消下载", "", "取消下载", new ProgressCancelClickListener(this), "继续下载", new ProgressContinueClickListener(this));
      }
      if (!outer.cancelDialog.isShowing()) {
        outer.cancelDialog.show();
      }
      return true;
    } else {
      return false;
    }
  }
}
