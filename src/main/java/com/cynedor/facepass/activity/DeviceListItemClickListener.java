package com.cynedor.facepass.activity;

import android.view.View;
import android.widget.AdapterView;

class DeviceListItemClickListener implements AdapterView.OnItemClickListener {

    DeviceListItemClickListener(FPDeviceListFragment_ fpdevicelistfragment_) {
        fragment = fpdevicelistfragment_;

    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        fragment.openReplaceDevice(i);
    }

    final FPDeviceListFragment_ fragment;

}
