package com.cynedor.facepass.activity;

import com.espressif.iot.esptouch.IEsptouchListener;
import com.espressif.iot.esptouch.IEsptouchResult;

/**
 * Told of each camera that joined the Wi-Fi network (on the set-up thread); the screen shows it.
 */
class EsptouchResultListener implements IEsptouchListener {
    final FPConnectDeviceActivity activity;

    EsptouchResultListener(FPConnectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEsptouchResultAdded(IEsptouchResult result) {
        this.activity.showResultOnUi(result);
    }
}
