/*
 * Lets the user pick a province, then a city, then optionally a shop, on three list pages in a
 * ViewPager with matching tabs, and returns the choice to the caller. initViews registers with
 * EventBus, gives each list fragment its name list and a level number, and requests the areas.
 * List taps come back as Size events: the width names the level and the height gives the row. Row
 * n maps to element n-1 of stores or of its cities and shops. Choosing row 0 at any level returns
 * whatever was chosen up to that point. In store-only mode a concrete shop is required and is
 * returned as JSON.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.adapter.FPCascadeVpAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.bean.FPStoreItemData1;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.size.Size;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPCascadeActivity extends FPBaseActivity {
    ViewPager viewPager;
    TextView titleView;
    TextView tab1View;
    TextView tab2View;
    TextView tab3View;
    JKImageView backButton;

    /**
     * Set from the "OnlyStore" intent extra. When true, returnResult insists on a shop with a
     * non-empty areacode and returns it as JSON.
     */
    boolean onlyStore = false;

    /**
     * Tree indexed by province row minus one. Each element holds its cities, and each city holds
     * its shops, as the selection handlers read them.
     */
    ArrayList<FPStoreItemData1> stores = new ArrayList<>();
    /**
     * The three name lists are the same instances handed to the fragments in initViews. The
     * handlers therefore refill them in place with clear and add, never by reassignment.
     */
    private ArrayList<String> shopNames = new ArrayList<>();
    private ArrayList<String> cityNames = new ArrayList<>();
    ArrayList<String> provinceNames = new ArrayList<>();
    private String province = "";
    private String city = "";
    /**
     * A fresh FPShopData1 stands for "no shop chosen". In store-only mode returnResult tests its
     * areacode against the empty string.
     */
    private FPShopData1 shop = new FPShopData1();

    FPLocationListItemFragment provinceFragment = new FPLocationListItemFragment_();
    private FPLocationListItemFragment cityFragment = new FPLocationListItemFragment_();
    private FPLocationListItemFragment shopFragment = new FPLocationListItemFragment_();
    /**
     * Order gives page order: province at 0, city at 1, shop at 2. This matches the tab numbers
     * used by selectTab.
     */
    private List<FPLocationListItemFragment> fragments = new ArrayList<>();

    FPCascadeVpAdapter vpAdapter;

    /**
     * Both arguments are 0-based element indices into stores, not list rows. The callback receives
     * the same pair.
     */
    final void loadShops(int provincePos, int cityPos) {
        ApiRequests.buildShopListRequest(new CascadeShopListCallback(this, provincePos, cityPos), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), AccountState.getInstance().getAreaCode(), "", this.stores.get(provincePos).province, this.stores.get(provincePos).cities.get(cityPos).city);
    }

    private void loadAreas(int type) {
        // Without an area code or a permission object, a toast is shown and no request is sent.
        if ((AccountState.getInstance().getAreaCode().equals("")) || (AccountState.getInstance().getPermission() == null)) {
            ToastUtils2.showToast("没有选择品牌", 1);
            return;
        }
        // Type 0, which is what initViews passes, shows a loading dialog. Any other value requests
        // without one.
        if (type == 0) {
            showLoading("正在获取区域信息...");
        }
        ApiRequests.buildProvinceAndCityRequest(new CascadeAreaCallback(this), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), AccountState.getInstance().getAreaCode());
    }

    /**
     * Delivered on the main thread because every handler changes views. Width 1 routes to the
     * province handler, 2 to the city handler, and any other width to the shop handler. For
     * example, a Size with width 2 and height 3 calls onCitySelected(3), which reads city element
     * 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(Size Size)
    {
        if (Size.getWidth() == 1)
            onProvinceSelected(Size.getHeight());
        else if (Size.getWidth() == 2)
            onCitySelected(Size.getHeight());
        else
            onShopSelected(Size.getHeight());
    }

    void selectTab(int tab) {
        // Keeps exactly one tab highlighted for 0, 1 or 2. Any other value leaves the highlights
        // unchanged.
        switch (tab) {
            case 0:
                tab1View.setSelected(true);
                tab2View.setSelected(false);
                tab3View.setSelected(false);
                break;
            case 1:
                tab1View.setSelected(false);
                tab2View.setSelected(true);
                tab3View.setSelected(false);
                break;
            case 2:
                tab1View.setSelected(false);
                tab2View.setSelected(false);
                tab3View.setSelected(true);
        }
    }

    void onProvinceSelected(int idx) {
        // Row 0 clears province, city and shop together with both lower lists, then returns at
        // once with empty province and city names.
        if (idx == 0) {
            this.province = "";
            this.city = "";
            this.shop = new FPShopData1();

            this.cityNames.clear();
            this.shopNames.clear();

            this.provinceFragment.setSelectedPosition(idx);
            this.cityFragment.clearSelection();
            this.shopFragment.clearSelection();

            returnResult();
        } else {
            // Only two pages are shown, so the user can swipe to the city page but not to a shop
            // page for an earlier city.
            this.vpAdapter.setPageCount(2);
            this.vpAdapter.notifyDataSetChanged();

            // Row idx maps to stores[idx - 1]. For example, row 1 is the first province.
            this.province = this.stores.get(idx - 1).province;
            this.city = "";
            this.shop = new FPShopData1();

            this.provinceFragment.setSelectedPosition(idx);
            this.cityNames.clear();
            // The fixed first entry occupies row 0, so city row n lines up with cities[n - 1] in
            // onCitySelected.
            this.cityNames.add("全省");
            for (int i = 0; i < this.stores.get(idx - 1).cities.size(); i++) {
                this.cityNames.add(this.stores.get(idx - 1).cities.get(i).city);
            }
            this.cityFragment.clearSelection();
            this.shopNames.clear();
            this.shopFragment.clearSelection();

            this.tab1View.setText(this.province);
            this.tab2View.setText("请选择");
            showProvinceAndCityTabs();
            selectTab(1);
            viewPager.setCurrentItem(1, true);
        }
    }

    void onCitySelected(int idx) {
        if (idx == 0) {
            this.city = "";
            this.shop = new FPShopData1();

            this.shopNames.clear();

            this.cityFragment.setSelectedPosition(idx);
            this.shopFragment.clearSelection();

            returnResult();
        } else {
            int provinceIdx = this.provinceFragment.getSelectedPosition();
            this.vpAdapter.setPageCount(3);
            this.vpAdapter.notifyDataSetChanged();

            // re-apply the province selection after the adapter refresh
            this.provinceFragment.setSelectedPosition(provinceIdx);

            // The city row and the province row are both offset by one. For example, province row
            // 2 with city row 3 reads stores[1].cities[2].
            this.city = this.stores.get(this.provinceFragment.getSelectedPosition() - 1).cities.get(idx - 1).city;
            this.shop = new FPShopData1();

            this.cityFragment.setSelectedPosition(idx);
            this.shopNames.clear();
            // The fixed first entry makes shop row 0 mean "whole city", handled by the idx == 0
            // branch of onShopSelected.
            this.shopNames.add("全市");
            for (int i = 0; i < this.stores.get(this.provinceFragment.getSelectedPosition() - 1).cities.get(idx - 1).shops.size(); i++) {
                this.shopNames.add(this.stores.get(this.provinceFragment.getSelectedPosition() - 1).cities.get(idx - 1).shops.get(i).areaname);
            }
            this.shopFragment.clearSelection();

            this.tab2View.setText(this.city);
            this.tab3View.setText("请选择");
            showAllTabs();

            selectTab(2);
            this.viewPager.setCurrentItem(2, true);
        }
    }

    void onShopSelected(int idx) {
        if (idx == 0) {
            // Row 0 keeps the chosen province and city, resets the shop, and returns.
            this.shop = new FPShopData1();

            this.shopFragment.setSelectedPosition(idx);
            this.tab3View.setText("全市");

            returnResult();
        } else {
            // Both fragments' selected rows minus one index the tree, so a province and a city
            // must already be selected. Row 0 never reaches this branch.
            this.shop = this.stores.get(this.provinceFragment.getSelectedPosition() - 1).cities.get(this.cityFragment.getSelectedPosition() - 1).shops.get(idx - 1);
            this.shopFragment.setSelectedPosition(idx);
            this.tab3View.setText(this.shop.areaname);

            returnResult();
        }
    }

    void close() {
        finish();
    }

    void showProvincePage() {
        this.viewPager.setCurrentItem(0, true);
    }

    void showCityPage() {
        this.viewPager.setCurrentItem(1, true);
    }

    void showShopPage() {
        this.viewPager.setCurrentItem(2, true);
    }

    void returnResult() {
        if (this.onlyStore) {
            // In store-only mode an empty areacode means no concrete shop was picked, so a toast
            // is shown and the screen stays open.
            if (this.shop.areacode.equals("")) {
                ToastUtils2.showToast("请选择一个门店", 1);
            } else {
                Intent intent = new Intent();
                intent.putExtra("StoreData", JsonUtil.toJson(this.shop));
                setResult(RESULT_OK, intent);
                finish();
            }
        }else{
            // Returns the four values as separate extras. Province and city are empty strings for
            // levels left unchosen.
            Intent intent = new Intent();
            intent.putExtra("CityName", this.city);
            intent.putExtra("ProvinceName", this.province);
            intent.putExtra("ShopName", this.shop.areaname);
            intent.putExtra("ShopId", this.shop.areacode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    void initViews() {
        // Registered here and unregistered in onDestroy. It must be registered before any list tap
        // posts a Size event.
        EventBus.getDefault().register(this);

        if (this.onlyStore) {
            titleView.setText("门店选择");
        }

        // The level numbers 1, 2 and 3 match the widths that EventBus(Size) dispatches on.
        this.provinceFragment.setProvinceData(1, this.provinceNames);
        this.cityFragment.setProvinceData(2, this.cityNames);
        this.shopFragment.setProvinceData(3, this.shopNames);
        this.fragments.add(this.provinceFragment);
        this.fragments.add(this.cityFragment);
        this.fragments.add(this.shopFragment);
        this.vpAdapter = new FPCascadeVpAdapter(getSupportFragmentManager(), this.fragments);
        this.viewPager.setAdapter(this.vpAdapter);
        this.tab1View.setText("请选择");

        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            public void onPageScrollStateChanged(int state)
            {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            public void onPageSelected(int position)
            {
                // Keeps the tab highlight in step when the user swipes rather than taps.
                selectTab(position);
            }
        });
        // With three pages and a limit of 3, the pager keeps every list fragment alive instead of
        // recreating it.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setCurrentItem(0);

        loadAreas(0);
    }

    void showProvinceAndCityTabs() {
        tab1View.setVisibility(View.VISIBLE);
        tab2View.setVisibility(View.VISIBLE);
        tab3View.setVisibility(View.GONE);
    }

    void showAllTabs() {
        tab1View.setVisibility(View.VISIBLE);
        tab2View.setVisibility(View.VISIBLE);
        tab3View.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and calling this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
