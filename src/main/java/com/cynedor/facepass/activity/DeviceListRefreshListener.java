/*
 * Turns list gestures into page loads. Pull-down resets pageIndex to 1 and reloads in mode 0,
 * while pull-up advances pageIndex and loads in mode 1.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

class DeviceListRefreshListener implements RefreshListener {


    DeviceListRefreshListener(FPDeviceListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onRefresh() {
        //下拉操作
        this.fragment.pageIndex = 1;
        this.fragment.loadData(0);
    }

    @Override
    public void onLoadMore() {
        //上拉操作
        this.fragment.pageIndex++;
        // DeviceListLoadCallback decrements pageIndex again if this load fails.
        this.fragment.loadData(1);
    }

    final FPDeviceListFragment fragment;





}
