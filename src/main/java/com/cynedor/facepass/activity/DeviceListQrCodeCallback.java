package com.cynedor.facepass.activity;

import android.content.Intent;
import android.util.Log;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.qrcodere.QrCodeResultListener;

class DeviceListQrCodeCallback implements QrCodeResultListener {


    DeviceListQrCodeCallback(FPDeviceListFragment fpdevicelistfragment) {
        fragment = fpdevicelistfragment;

    }

    @Override
    public void onResult(String s) {
        Log.i("QRCodeRe", s + "");

        //先判断格式是否正确
        if (s != null) {
            JKBaseActivity jkbaseactivity = JKSystem.GetCurrentActivity();
            //判断格式是否正确
            if (s.startsWith("DJ"))
            {
                Log.i("QRCodeRe", "店计");
                Intent intent = new Intent(jkbaseactivity, FPModifyDeviceActivity_.class);
                intent.putExtra("SN", s);
                fragment.startParentActivityForResult(intent, 5);
            } else if (s.startsWith("XK")) //是XK设备
            {
                Log.i("QRCodeRe", "晓客");
                Intent xkIntent = new Intent(jkbaseactivity, FPModifyXKDeviceActivity_.class);
                xkIntent.putExtra("SN", s);
                fragment.startParentActivityForResult(xkIntent, 6);
            } else {
                ToastUtils2.showToast("SN码错误", 1);
            }
        }
    }

    final FPDeviceListFragment fragment;


}
