package com.cynedor.facepass.prefs;

import android.view.View;

import com.dalbeto.app.AppManager;
import com.dalbeto.notification.NotificationHelper;

class ProgressCancelClickListener implements View.OnClickListener {
  final ProgressDialogKeyListener outer;

  ProgressCancelClickListener(ProgressDialogKeyListener a) {
    outer = a;
  }

  @Override
  public void onClick(View v) {
    outer.outer.cancelled = true;

    if (outer.outer.downloading) {
      if (outer.outer.progressNotice != null) {
        NotificationHelper.getInstance().cancel(outer.outer.progressNotice);
      }
      outer.outer.downloader.cancel();
    }
    outer.outer.cancelDialog = null;
    AppManager.exit();
  }
}
