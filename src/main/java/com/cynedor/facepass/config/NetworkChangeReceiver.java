/*
 * On each connectivity broadcast, asks LiveManager whether mobile or Wi-Fi is connected. If
 * neither is, it calls the callback's onNoNetwork and shows a no-network toast. Regaining a
 * connection produces no callback.
 */
package com.cynedor.facepass.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
    final LiveManager manager;

    NetworkChangeReceiver(LiveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.manager.isNetworkAvailable(this.manager.context))
        {
            this.manager.callback.onNoNetwork();
            ToastUtils.show(manager.context, "没有网络");
        }
    }
}
