/*
 * Receives status and progress callbacks from the ImageDownloader started by UpdateDownloader and
 * drives the shared notification and progress dialog through the updater's package-private fields.
 * On completion it removes the notification and dialog and passes the file at apkPath to
 * JKSystem.InstallPackage. On failure it reports the error unless the user cancelled. Progress is
 * shown as a whole percentage.
 */
package com.cynedor.facepass.prefs;

import com.dalbeto.bean.NotificationData;
import com.dalbeto.config.GlobalConfig;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.DownloadListener;
import com.dalbeto.download.ImageDownloader;
import com.dalbeto.notification.NotificationHelper;
import com.cynedor.facepass.R;

class UpdateDownloadListener implements DownloadListener {
  final UpdateDownloader updater;
  final String apkPath;
  UpdateDownloadListener(UpdateDownloader updater, String path) {
    this.updater = updater;
    apkPath = path;
  }

  @Override
  public void onStatusChanged(int result) {
    // downloading is cleared after the install call, so the next startDownload begins a new
    // download instead of only reopening a dialog.
    if (result == ImageDownloader.STATUS_DONE) //下载完成
    {
      NotificationHelper.getInstance().cancel(updater.progressNotice);
      if (updater.progressDialog != null) {
        updater.progressDialog.dismiss();
      }
      JKSystem.InstallPackage(apkPath, false);
      updater.downloading = false;
    } else if (result != 0) {
      if (!updater.cancelled) {
        ToastUtils2.showToast("下载程序包失败", 1);
        NotificationData errorNotice = NotificationHelper.getInstance().create(true, R.mipmap.ic_launcher2, R.mipmap.ic_launcher2, "下载失败",
                "下载程序包失败", "请检查网络后,进行重试", false, false, true, true);
        errorNotice.setId(updater.notificationId);
        NotificationHelper.getInstance().update(errorNotice);
      }
      if (updater.progressDialog != null) {
        updater.progressDialog.dismiss();
      }
      updater.downloading = false;
    }
  }

  @Override
  public void onProgress(int progress, int total) {
    // Example: 512 of 2048 gives 0.25 × 100 = 25. Dividing as floats avoids the 0 that integer
    // division would give for any partial download.
    int newPercent = (int) (((float) progress / (float) total) * 100.0f);
    // The notification is rebuilt only when the whole percent changes, so many small chunks within
    // one percent cost a single update.
    if (newPercent != updater.lastPercent) {
      updater.lastPercent = newPercent;
      NotificationData progressNotice = NotificationHelper.getInstance().createProgress(true, R.mipmap.ic_launcher2, R.mipmap.ic_launcher2,
              "正在下载...", "正在下载" + JKSystem.GetApplicationName()
                      + GlobalConfig.get("FACEPASS_UPDATE_VERSIONNAME"), 100, newPercent, false, false, false);
      progressNotice.setId(updater.notificationId);
      NotificationHelper.getInstance().update(progressNotice);

      if (updater.progressDialog != null) {
        updater.progressDialog.setProgress(newPercent);
      }
    }
  }
}
