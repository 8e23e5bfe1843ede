/*
 * Routes a scanned device serial to its edit screen. Codes starting with "DJ" open
 * FPModifyDeviceActivity_ with request code 5, codes starting with "XK" open
 * FPModifyXKDeviceActivity_ with request code 6, and any other code shows an error toast. A null
 * result does nothing.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.util.Log;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.qrcodere.QrCodeResultListener;

class DeviceListQrCodeCallback implements QrCodeResultListener {


    DeviceListQrCodeCallback(FPDeviceListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onResult(String code) {
        // Appending "" turns a null result into the text "null", so the log call never receives a
        // null message.
        Log.i("QRCodeRe", code + "");

        //先判断格式是否正确
        if (code != null) {
            JKBaseActivity currentActivity = JKSystem.GetCurrentActivity();
            //判断格式是否正确
            if (code.startsWith("DJ"))
            {
                Log.i("QRCodeRe", "店计");
                Intent intent = new Intent(currentActivity, FPModifyDeviceActivity_.class);
                // The whole scanned code, prefix included, is passed as the "SN" extra.
                intent.putExtra("SN", code);
                fragment.startParentActivityForResult(intent, 5);
            } else if (code.startsWith("XK")) //是XK设备
            {
                Log.i("QRCodeRe", "晓客");
                Intent xkIntent = new Intent(currentActivity, FPModifyXKDeviceActivity_.class);
                xkIntent.putExtra("SN", code);
                fragment.startParentActivityForResult(xkIntent, 6);
            } else {
                ToastUtils2.showToast("SN码错误", 1);
            }
        }
    }

    final FPDeviceListFragment fragment;


}
