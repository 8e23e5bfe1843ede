/*
 * Opens the vip registration screens from a holder fragment. One method starts the add-vip
 * activity with the session shop; the other starts the capture list activity.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.cynedor.facepass.prefs.AppSession;

/**
 * Entry point for registering a new vip.
 */
public class FPAddVipFragment extends FPBaseReportFragment {

    void openAddVip(){
        JKBaseActivity activity = JKSystem.GetCurrentActivity();
        if(activity != null) {
            Intent i = new Intent(activity, FPAddVipActivity_.class);
            // ShopId and ShopName are passed only when the session shop is set with a non-empty
            // areacode, since getShopData returns null otherwise.
            if(AppSession
                    .getInstance().getShopData() != null) {
                i.putExtra("ShopId", AppSession
                        .getInstance().getShopData().areacode);
                i.putExtra("ShopName", AppSession
                        .getInstance().getShopData().areaname);
            }
            activity.openActivity(i);
        }
    }

    void openCaptureList(){
        JKBaseActivity activity = JKSystem.GetCurrentActivity();
        if(activity != null) {
            activity.openActivity(new Intent(activity, FPCaptureListActivity_.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves inflating the layout to FPAddVipFragment_.
        return null;
    }

}
