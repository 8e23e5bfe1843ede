/*
 * Lists provinces with their cities in an expandable list with a letter side bar, and returns the
 * chosen province and city to the caller. setupList wires the side bar, the adapter over
 * provinceItems and the list listeners, then starts a refresh. loadAreas shows a loading indicator
 * and requests province and city data with the account's username and password. returnSelection
 * finishes with CityName and ProvinceName and RESULT_OK.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.adapter.LocationExpandableAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPStoreItemData1;
import com.cynedor.facepass.control.FPPullExpandableListView;
import com.cynedor.facepass.control.SideBar;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;

public class FPProvinceCityActivity extends FPBaseActivity {
    JKImageView backImage;
    FPPullExpandableListView provinceListView;
    TextView letterHint;
    SideBar sideBar;

    LocationExpandableAdapter adapter;
    ArrayList<FPStoreItemData1> provinceItems = new ArrayList<>();
    String provinceName = "";
    String cityName = "";

    final void loadAreas()
    {
        showLoading("正在获取区域信息...");
        // ProvinceCityResponseHandler receives the reply; the last argument is always an empty
        // string.
        ApiRequests.buildProvinceAndCityRequest(new ProvinceCityResponseHandler(this),
                AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), "");
    }

    void closeScreen()
    {
        finish();
    }

    void returnSelection()
    {
        // If nothing was chosen, both names go back as empty strings.
        Intent intent = new Intent();
        intent.putExtra("CityName", cityName);
        intent.putExtra("ProvinceName", provinceName);
        setResult(RESULT_OK, intent);
        finish();
    }

    void setupList()
    {
        // The side bar shows the touched letter in letterHint.
        sideBar.setTextView(letterHint);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new ProvinceCityLetterListener(this));

        // The adapter is created over provinceItems.
        adapter = new LocationExpandableAdapter(this,provinceItems);
        provinceListView.setAdapter(adapter);
        provinceListView.setVerticalScrollBarEnabled(false);
        provinceListView.setFooterMode(false, 0);
        provinceListView.setFooterMode(false, 1);
        // Pull-to-refresh on the list goes to ProvinceCityLoadListener.
        provinceListView.setRefreshListener(new ProvinceCityLoadListener(this));

        provinceListView.setOnGroupExpandListener(new ProvinceCityGroupExpandListener(this));

        provinceListView.setOnGroupCollapseListener(new ProvinceCityGroupCollapseListener(this));

        provinceListView.setOnChildClickListener(new ProvinceCityChildClickListener(this));
        // The refresh starts only after the adapter and every listener are attached.
        provinceListView.startRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
