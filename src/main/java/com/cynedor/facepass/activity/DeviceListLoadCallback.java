/*
 * Applies one page of the device list reply to FPDeviceListFragment. loadMode 0 replaces the list
 * and 1 appends to it, matching the calls DeviceListRefreshListener makes on pull-down and
 * pull-up. On success the adapter is notified. On a parse error or a network failure, a load-more
 * call steps pageIndex back. The header, and in load-more mode the footer, are reset on every
 * path.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPDeviceData1;

import java.util.ArrayList;
import java.util.Map;

class DeviceListLoadCallback implements HttpListener {


    DeviceListLoadCallback(FPDeviceListFragment fragment, int loadMode) {
        this.fragment = fragment;
        this.loadMode = loadMode;

    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("网络异常", 1);
        this.fragment.deviceListView.setHeaderState(false, true);
        if (this.loadMode == 1) {
            // Undoes the pageIndex++ from onLoadMore, so a retry asks for the same page again.
            this.fragment.pageIndex--;
            this.fragment.deviceListView.setFooterState(false, true);
        }
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte raw[]) {
        ArrayList<FPDeviceData1> devices = new ArrayList<FPDeviceData1>();
        String error = ApiResponseParser.parseDevices(body, devices);
        if (error.equals("")) //成功
        {
            if (this.loadMode == 0)
                this.fragment.deviceList.clear();
            this.fragment.deviceList.addAll(devices);
            // A page of fewer than 10 devices sets both footer modes off. For example, 7 devices
            // turns off modes 0 and 1, while a full page of 10 keeps mode 1 on for the next page.
            if (devices.size() < 10) {
                this.fragment.deviceListView.setFooterMode(false, 0);
                this.fragment.deviceListView.setFooterMode(false, 1);
            } else {
                this.fragment.deviceListView.setFooterMode(true, 1);
            }
            this.fragment.deviceAdapter.notifyDataSetChanged();
        } else {
            //失败
            if (this.loadMode == 1)
                this.fragment.pageIndex--;
            this.fragment.deviceListView.setFooterMode(false, 0);
            ToastUtils2.showToast(error, 1);
        }
        // Runs after both the success and the error branch, so the header never stays in its
        // loading state.
        this.fragment.deviceListView.setHeaderState(false, true);
        if (this.loadMode == 1) {
            this.fragment.deviceListView.setFooterState(false, true);
        }

    }

    final int loadMode;
    final FPDeviceListFragment fragment;



}
