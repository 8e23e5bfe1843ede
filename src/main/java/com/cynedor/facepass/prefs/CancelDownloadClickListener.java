/*
 * Handles the cancel-download button of the prompt raised during a fresh download. It stops the
 * download and its progress notification, forgets the prompt and exits the app through AppManager.
 */
package com.cynedor.facepass.prefs;

import android.view.View;

import com.dalbeto.app.AppManager;
import com.dalbeto.notification.NotificationHelper;

class CancelDownloadClickListener implements View.OnClickListener {
  final CancelDownloadKeyListener keyListener;
  CancelDownloadClickListener(CancelDownloadKeyListener keyListener) {
    this.keyListener = keyListener;
  }
  @Override
  public void onClick(View v) {
    // Set before cancelling so that UpdateDownloadListener skips its failure toast and error
    // notification for this download.
    keyListener.updater.cancelled = true;

    if (keyListener.updater.downloading) {
      if (keyListener.updater.progressNotice != null) {
        NotificationHelper.getInstance().cancel(keyListener.updater.progressNotice);
      }
      keyListener.updater.downloader.cancel();
    }
    keyListener.updater.cancelDialog = null;
    AppManager.exit();
  }
}
