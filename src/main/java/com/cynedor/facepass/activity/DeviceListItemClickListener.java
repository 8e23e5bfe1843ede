/*
 * Forwards a tap on a device list row to openReplaceDevice on FPDeviceListFragment_, passing the
 * tapped row's adapter position and ignoring the row id.
 */
package com.cynedor.facepass.activity;

import android.view.View;
import android.widget.AdapterView;

class DeviceListItemClickListener implements AdapterView.OnItemClickListener {

    DeviceListItemClickListener(FPDeviceListFragment_ fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openReplaceDevice(position);
    }

    final FPDeviceListFragment_ fragment;

}
