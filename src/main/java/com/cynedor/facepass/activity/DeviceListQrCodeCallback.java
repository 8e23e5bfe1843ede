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
        Log.i("", s + "");

        //先判断格式是否正确
        if (s != null) {
            JKBaseActivity jkbaseactivity = JKSystem.GetCurrentActivity();
            //判断格式是否正确
            if (s.startsWith(""))
            {
                Log.i("", "");
                Intent intent = new Intent(jkbaseactivity, FPModifyDeviceActivity_.class);
                intent.putExtra("", s);
                fragment.launchForResult(intent, 5);
            } else if (s.startsWith("")) //是XK设备
            {
                Log.i("", "");
                Intent xkIntent = new Intent(jkbaseactivity, FPModifyXKDeviceActivity_.class);
                xkIntent.putExtra("", s);
                jkbaseactivity.launchForResult(xkIntent, 6);
            } else {
                ToastUtils2.showToast("", 1);
            }
        }
    }

    final FPDeviceListFragment fragment;


}
