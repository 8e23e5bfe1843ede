/*
 * Lists the devices of the current area, page by page, in an FPPushListView whose adapter is built
 * over deviceList. loadData requests the current page with a DeviceListLoadCallback that carries
 * the load index: 0 for a header refresh, 1 for loading more at the footer. Adding, scanning and
 * editing devices open activities for result using request codes 4 to 7. A successful edit result
 * reloads the list from page 1.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.cynedor.facepass.adapter.DeviceListAdapter;
import com.cynedor.facepass.bean.FPDeviceData1;
import com.cynedor.facepass.control.FPPushListView;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;
import com.cynedor.facepass.api.ApiRequests;

import java.util.ArrayList;

public class FPDeviceListFragment extends FPBaseReportFragment {

    FPPushListView deviceListView;
    DeviceListAdapter deviceAdapter;
    ArrayList<FPDeviceData1> deviceList = new ArrayList<>();
    /**
     * Page number sent with the next request; a header refresh resets it to 1.
     */
    int pageIndex = 1;

    LinearLayout headerLayout;
    LinearLayout addDeviceLayout;

    private String areaCode = "";


    private boolean listInitialized = false;

    /**
     * Request codes for startParentActivityForResult, which let the results of the four screens be
     * told apart.
     */
    private final int replaceRequest = 4;
    private final int modifyRequest = 5;
    private final int xkModifyRequest = 6;
    private final int extraRequest = 7;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {

        return null;
    }


    /**
     * Runs once the views are bound; the startRefresh at the end triggers the first load.
     */
    void initList() {

        // The add-device row is shown only when addequipment is "1"; nothing here hides it again.
        if (AccountState.getInstance().getPermission() != null
                && AccountState.getInstance().getPermission().addequipment.equals("1")) {
            addDeviceLayout.setVisibility(View.VISIBLE);
        }

        deviceAdapter = new DeviceListAdapter(getActivity(), deviceList);


        deviceListView.setFooterMode(true, 1);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setRefreshListener(new DeviceListRefreshListener(this));

        listInitialized = true;

        deviceListView.startRefresh();
    }

    /**
     * index 0 is a header refresh and 1 is a footer load. On each early return, the matching pull
     * state is ended so the list does not stay in its loading state.
     */
    @Override
    protected void loadData(final int index) {

        if (AccountState.getInstance().getAreaCode().equals("")
                || AccountState.getInstance().getPermission() == null)
        {
            if (deviceListView != null)
            {
                if (index == 0) {
                    deviceListView.setHeaderState(false, true);
                } else if (index == 1) {
                    deviceListView.setFooterState(false, true);
                }
            }

            return;
        }

        if (AccountState.getInstance().getPermission().addequipment.equals("1")) {
            if (addDeviceLayout != null) {
                addDeviceLayout.setVisibility(View.VISIBLE);
            }
        }

        // The area code of a selected shop takes priority over the account's own area code.
        if (AppSession.getInstance().getShopData() != null)
        {
            areaCode = AppSession.getInstance().getShopData().areacode;
        }
        else {
            areaCode = AccountState.getInstance().getAreaCode();
        }

        if (areaCode.equals(""))
        {

            if (index == 0) {
                deviceListView.setHeaderState(false, true);
            } else if (index == 1) {
                deviceListView.setFooterState(false, true);
            }

            return;
        }

        // Only a refresh resets the page; a footer load sends pageIndex as it stands.
        if (index == 0)
            pageIndex = 1;


        ApiRequests.buildEquipmentListRequest(new DeviceListLoadCallback(this, index),
        AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(), areaCode, "" + pageIndex);
    }

    /**
     * Handles the answer from the scan dialog. Select 0 starts a QR scan with a
     * DeviceListQrCodeCallback. Select 1 reads the serial from SN and opens the edit screen for
     * its prefix: DJ with request 5, or XK with request 6. Any other prefix shows an error toast,
     * and a missing Select, read as -1, does nothing.
     */
    void onScanResult(int resultCode, Intent data)
    {
        if (resultCode != Activity.RESULT_OK)
            return;

        int which = data.getIntExtra("Select", -1);
        Log.i("JKBaseListView", "" + which);
        if (which != -1)
        {
            if (which == 0) {

                com.dalbeto.qrcodere.QrCodeScanner.getInstance().startScan(new DeviceListQrCodeCallback(this));

            } else if (which == 1) {

                String sn = data.getStringExtra("SN");


                JKBaseActivity activity = JKSystem.GetCurrentActivity();
                if (sn.startsWith("DJ")) {
                    Log.i("QRCodeRe", "店计");

                    Intent intent = new Intent(activity, FPModifyDeviceActivity_.class);
                    intent.putExtra("SN", sn);
                    startParentActivityForResult(intent, modifyRequest);
                } else if (sn.startsWith("XK")) {
                    Log.i("QRCodeRe", "晓客");

                    Intent intent = new Intent(activity, FPModifyXKDeviceActivity_.class);
                    intent.putExtra("SN", sn);
                    startParentActivityForResult(intent, xkModifyRequest);
                } else {
                    String msg = "SN码错误";
                    com.dalbeto.control.ToastUtils2.showToast(msg, 1);
                }
            }
        }

    }

    void openAddDevice()
    {
        JKBaseActivity activity = JKSystem.GetCurrentActivity();

        // The scan dialog asks how the serial comes in; its answer returns as request 7.
        Intent intent = new Intent(activity, FPScanDialog_.class);
        startParentActivityForResult(intent, extraRequest);

    }

    /**
     * Does nothing unless replaceequipment is "1". The position is one more than the deviceList
     * index, so position 1 opens the first device. The device is passed as JSON under DeviceData
     * with request code 4.
     */
    void openReplaceDevice(int position)
    {
        if (AccountState.getInstance().getPermission().replaceequipment.equals("1"))
        {

            Intent intent = new Intent(getActivity(), FPModifyDeviceActivity_.class);

            FPDeviceData1 data = deviceList.get(position - 1);
            String json = com.dalbeto.json.JsonUtil.toJson(data);

            intent.putExtra("DeviceData", json);

            startParentActivityForResult(intent, replaceRequest);
        }
    }

    /**
     * Both edit-result handlers reload from page 1 only on RESULT_OK, so a cancelled edit leaves
     * the list as it is.
     */
    void onModifyResult(int resultNum, Intent data)
    {
        if (resultNum == Activity.RESULT_OK) {
            loadData(0);
        }
    }

    void onXkModifyResult(int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK) {
            loadData(0);
        }
    }

    /**
     * Starts the list view's own refresh; before the list is bound, the base refresh runs instead.
     */
    @Override
    public void refresh()
    {
        if (deviceListView != null)
        {
            deviceListView.startRefresh();
        } else {
            super.refresh();
        }
    }
}
