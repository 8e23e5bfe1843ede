package com.cynedor.facepass.activity;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.jpush.ConnectionCallback;
import com.dalbeto.task.BackgroundTask;
import com.cynedor.facepass.bean.FPShopData1;

/**
 * A store was followed: its push id is set on the push service, so alerts for that store arrive,
 * and saved (login applies FACEPASS_PUSHID again) on the main thread, as every config write is.
 */
class StorePushTask implements BackgroundTask {
    final FPMainActivity activity;
    final FPShopData1 storeData;

    StorePushTask(FPMainActivity activity, FPShopData1 storeData) {
        this.activity = activity;
        this.storeData = storeData;
    }

    @Override
    public void doInBackground() {
        if (storeData.pushId != null && !storeData.pushId.equals("")) {
            ConnectionCallback.getInstance().setPushId(storeData.pushId);
        }
    }

    @Override
    public void onComplete() {
        ConfigFile pushSetup = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        pushSetup.put("FACEPASS_PUSHID", storeData.pushId == null ? "" : storeData.pushId);
    }
}
