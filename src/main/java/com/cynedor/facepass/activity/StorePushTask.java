package com.cynedor.facepass.activity;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.jpush.PushManager;
import com.dalbeto.task.BackgroundTask;
import com.cynedor.facepass.bean.FPShopData1;

/**
 * A store was followed: its push id is saved (login applies FACEPASS_PUSHID again) and set on the
 * push service, so alerts for that store arrive.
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
        ConfigFile pushSetup = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        pushSetup.set("FACEPASS_PUSHID", storeData.pushId == null ? "" : storeData.pushId);
    }

    @Override
    public void onComplete() {
        if (storeData.pushId != null && !storeData.pushId.equals("")) {
            PushManager.getInstance().setPushId(storeData.pushId);
        }
    }
}
