/*
 * Forwards a view click to openAddDevice on the FPDeviceListFragment_ passed in at construction
 * and keeps no other state.
 */
package com.cynedor.facepass.activity;

import android.view.View;

//定义自定义的监听接口实现类
class DeviceListClickListener implements View.OnClickListener {

    DeviceListClickListener(FPDeviceListFragment_ fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {
        fragment.openAddDevice();
    }

    final FPDeviceListFragment_ fragment;


}
