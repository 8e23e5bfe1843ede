/*
 * Lets the user pick a store for data input. A click on the location row opens the city store list
 * for a result. The returned JSON is saved to the region config and parsed, and its area code and
 * name are kept and shown. The location row is hidden for two specific member names. The subclass
 * assigns the view fields before its click handlers can run.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.prefs.UpdateRegionConfig;
import com.cynedor.facepass.prefs.UserSession;

public class FPDataInputActivity extends FPBaseActivity {
    RelativeLayout locationLayout;
    TextView shopNameView;
    // Request code used when opening the store list.
    private final int requestCode = 3;
    private String shopId = "";

    void onBackClicked() {
        finish();
    }

    void openStoreList(){
        Intent intent = new Intent(this, FPCityStoreListActivity_.class);
        openActivityForResult(intent, requestCode);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves shopId and the label as they were.
     */
    void handleStoreResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String dataString = data.getStringExtra("StoreData");
            UpdateRegionConfig.getInstance().setStore(dataString);
            FPShopData1 shopData = JsonUtil.fromJson(dataString, FPShopData1.class);
            this.shopId = shopData.areacode;
            this.shopNameView.setText(shopData.areaname);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void refreshLocationVisibility() {
        // getMemberName() must not be null here, because equals is called on its result.
        if (UserSession.getInstance().getMemberName().equals("店员") || UserSession.getInstance().getMemberName().equals("店长")) {
            this.locationLayout.setVisibility(View.GONE);
        } else {
            this.locationLayout.setVisibility(View.VISIBLE);
        }
    }
}
