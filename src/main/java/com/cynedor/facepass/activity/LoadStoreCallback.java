package com.cynedor.facepass.activity;

import android.util.Log;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.callback.HttpListener;
import com.dalbeto.config.ConfigFile;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.prefs.AppSession;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stores of the current brand. The followed store is saved by name only (FACEPASS_PUSHSTORE), so
 * when no shop is in the session yet, the shop of that name is put back into AppSession and the
 * report tab reloads for it.
 */
class LoadStoreCallback implements HttpListener {
    final FPMainActivity activity;

    LoadStoreCallback(FPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code) {
        Log.i("TAG", "LoadStoreCallback failure " + code);
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        ArrayList<FPShopData1> shops = new ArrayList<FPShopData1>();
        String message = ApiResponseParser.parseShops(body, shops);
        if (!message.equals("") || AppSession.getInstance().getShopData() != null) {
            return;
        }
        ConfigFile pushSetup = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
        String followed = pushSetup.get("FACEPASS_PUSHSTORE");
        if (followed.equals("")) {
            return;
        }
        for (FPShopData1 shop : shops) {
            if (followed.equals(shop.areaname)) {
                AppSession.getInstance().setProvince(shop.province);
                AppSession.getInstance().setCity(shop.city);
                AppSession.getInstance().setShopData(shop);
                activity.reportFragment.onHiddenChanged(false);
                break;
            }
        }
    }
}
