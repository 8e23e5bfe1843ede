package com.cynedor.facepass.activity;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPDeviceData1;

import java.util.ArrayList;
import java.util.Map;

class DeviceListLoadCallback implements HttpListener {


    DeviceListLoadCallback(FPDeviceListFragment fpdevicelistfragment, int i) {
        fragment = fpdevicelistfragment;
        loadMode = i;

    }

    @Override
    public void onFailure(int i) {
        ToastUtils2.showToast("网络异常", 1);
        this.fragment.deviceListView.setHeaderState(false, true);
        if (this.loadMode == 1) {
            this.fragment.deviceListView.setFooterState(false, true);
        }
    }

    @Override
    public void onSuccess(Map<String, String> map, String s, byte bytes[]) {
        ArrayList<FPDeviceData1> arraylist = new ArrayList<FPDeviceData1>();
        String s1 = ApiResponseParser.parseDevices(s, arraylist);
        if (s1.equals("")) //成功
        {
            if (this.loadMode == 0)
                this.fragment.deviceList.clear();
            this.fragment.deviceList.addAll(arraylist);
            if (arraylist.size() < 10) {
                this.fragment.deviceListView.setFooterMode(false, 0);
                this.fragment.deviceListView.setFooterMode(false, 1);
            } else {
                this.fragment.deviceListView.setFooterMode(true, 1);
            }
            this.fragment.deviceAdapter.notifyDataSetChanged();
        } else {
            //失败
            this.fragment.deviceListView.setFooterMode(false, 0);
            ToastUtils2.showToast(s1, 1);
        }
        this.fragment.deviceListView.setHeaderState(false, true);
        if (this.loadMode == 1) {
            this.fragment.deviceListView.setFooterState(false, true);
        }

    }

    final int loadMode;
    final FPDeviceListFragment fragment;



}
