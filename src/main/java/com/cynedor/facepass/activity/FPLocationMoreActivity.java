/*
 * Store picker that shows groups of stores by province and city in a pull-to-refresh expandable
 * list and returns the chosen data to its caller. The subclass binds the views and calls
 * setupList, which installs the adapter and listeners and ends with startRefresh on the list.
 * Region data and per-city shop lists are requested through ApiRequests using the account's stored
 * credentials. An areaCode from the launching intent replaces the account's own area code in both
 * requests, and returnStoreList sends cityData back as JSON.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalbeto.control.JKImageView;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.adapter.StoreExpandableAdapter2;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPCityData2;
import com.cynedor.facepass.bean.FPStoreItemData1;
import com.cynedor.facepass.control.FPPullExpandableListView;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;

public class FPLocationMoreActivity extends FPBaseActivity {
    JKImageView jkivBack;
    FPPullExpandableListView fpplvList;

    /**
     * Null unless the launching intent carried AreaCode; while null, requests fall back to the
     * account's area code.
     */
    String areaCode = null;
    int page = 1;
    ArrayList<FPStoreItemData1> groups = new ArrayList<>();
    StoreExpandableAdapter2 adapter;
    String keyword = "";
    private String selectedStore = "";
    /**
     * Serialized whole as the StoreList result extra by returnStoreList.
     */
    FPCityData2 cityData = new FPCityData2();

    void loadAreas(final int allChildrenCount) {
        // Only a count of zero shows the loading dialog; the count is passed on to the callback
        // either way.
        if (allChildrenCount == 0) {
            showLoading("\u6b63\u5728\u83b7\u53d6\u533a\u57df\u4fe1\u606f...");
        }
        ApiRequests.buildProvinceAndCityRequest(new LocationMoreStoresLoadCallback(this, allChildrenCount),
                AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(),
                areaCode == null ? AccountState.getInstance().getAreaCode() : areaCode);
    }

    void setupList() {
        this.adapter = new StoreExpandableAdapter2(this, this.groups);
        this.fpplvList.setAdapter(this.adapter);
        this.fpplvList.setVerticalScrollBarEnabled(false);
        // Load-more is switched off (footer modes 1 and 0); the list loads through the header pull
        // and startRefresh below.
        this.fpplvList.setFooterMode(false, 1);
        this.fpplvList.setFooterMode(false, 0);
        this.fpplvList.setRefreshListener(new LocationMoreResetCallback(this));
        this.fpplvList.setOnGroupClickListener(new LocationMoreGroupClickListener(this));
        this.adapter.setStoreSelectionListener(new LocationMoreShopCheckListener(this));
        this.fpplvList.startRefresh();
    }

    /**
     * groupIndex must index groups and allChildrenCount must index that group's cities, or get
     * throws IndexOutOfBoundsException; for example, groupIndex 0 with count 2 requests the third
     * city of the first province.
     */
    final void loadStores(final int groupIndex, final int allChildrenCount) {
        ApiRequests.buildShopListRequest(new LocationMoreShopsLoadCallback(this, groupIndex, allChildrenCount),
                AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(),
                areaCode == null ? AccountState.getInstance().getAreaCode() : areaCode, "",
                this.groups.get(groupIndex).province, this.groups.get(groupIndex).cities.get(allChildrenCount).city);
    }

    void closeActivity() {
        finish();
    }

    void returnStoreList() {
        Intent intent = new Intent();
        // The caller receives cityData as a JSON string under the StoreList key together with
        // RESULT_OK.
        intent.putExtra("StoreList", JsonUtil.toJson(this.cityData));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
