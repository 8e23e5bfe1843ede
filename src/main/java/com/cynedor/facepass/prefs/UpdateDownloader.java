/*
 * Controls the download of an app update package for the whole process. startDownload reads the
 * URL, version code and version name from GlobalConfig, shows a progress notification and a
 * horizontal progress dialog, and starts an ImageDownloader. Its UpdateDownloadListener updates
 * both and installs the file when done. The package-private fields hold the state shared with that
 * listener and with the Back-key and cancel-button listeners, which set cancelled, stop the
 * downloader and close the prompt.
 */
package com.cynedor.facepass.prefs;

import android.app.ProgressDialog;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.bean.NotificationData;
import com.dalbeto.config.GlobalConfig;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.SafeProgressDialog;
import com.dalbeto.download.ImageDownloader;
import com.dalbeto.notification.NotificationHelper;
import com.cynedor.facepass.R;
import com.cynedor.facepass.control.MessageDialog;

public class UpdateDownloader {
  private static UpdateDownloader instance = null;

  /**
   * True from the start of startDownload until the listener reports completion or failure; while
   * it is true, startDownload only reopens a dialog.
   */
  boolean downloading = false;
  boolean cancelled = false;

  NotificationData progressNotice = null;
  SafeProgressDialog progressDialog = null;
  MessageDialog cancelDialog = null;
  ImageDownloader downloader = null;
  /**
   * Last whole percent reported. It lets repeated notification updates be skipped and is the
   * starting value of a reopened dialog.
   */
  int lastPercent = 0;
  /**
   * Id returned when the progress notification was shown; later progress and error notices reuse
   * it.
   */
  int notificationId;

  public static UpdateDownloader getInstance() {
    if (instance == null) {
      instance  = new UpdateDownloader();
    }
    return instance;
  }

  public void startDownload() {
      if (downloading == false) {
        downloading = true;
        // Package path built from the update version code; for example, code 120 gives
        // JKCache/APK/120.apk under the public cache path.
        String apk = JKFile.GetPublicCachePath()+"/JKCache/APK/"+GlobalConfig.get("FACEPASS_UPDATE_VERSIONCODE")+".apk";

        if (progressNotice != null) {
          NotificationHelper.getInstance().cancel(progressNotice);
        }
        progressNotice = NotificationHelper.getInstance().createProgress(false, R.mipmap.ic_launcher2,
                R.mipmap.ic_launcher2, "正在下载...",
                "正在下载"+ JKSystem.GetApplicationName()+GlobalConfig.get("FACEPASS_UPDATE_VERSIONNAME"), 100, 0, false,
                false, false);
        // 发送通知
        notificationId = NotificationHelper.getInstance().show(progressNotice);

        // An empty URL means there is nothing to fetch, so the notification just shown is
        // withdrawn and downloading is cleared.
        if (!GlobalConfig.get("FACEPASS_UPDATE_URL").equals("")){
          downloader = new ImageDownloader();
          downloader.setUrl(GlobalConfig.get("FACEPASS_UPDATE_URL"));
          downloader.download(new UpdateDownloadListener(this, apk), apk, false);
          progressDialog = new SafeProgressDialog(JKSystem.GetCurrentActivity());
          progressDialog.setMessage("正在下载安装包...");
          progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
          progressDialog.setProgress(0);
          progressDialog.setOnKeyListener(new CancelDownloadKeyListener(this));
          progressDialog.show();
        } else {
          NotificationHelper.getInstance().cancel(progressNotice);
          progressNotice = null;
          downloading = false;
        }
      } else {
        // A download is already running: only a new dialog is shown, starting at lastPercent and
        // using ProgressDialogKeyListener, while the downloader and notification are left alone.
        progressDialog = new SafeProgressDialog(JKSystem.GetCurrentActivity());
        progressDialog.setMessage("正在下载安装包...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(lastPercent);
        progressDialog.setOnKeyListener(new ProgressDialogKeyListener(this));
        progressDialog.show();
      }
  }
}
