/*
 * Lists the shops of an area and returns either one shop or a set of checked shops. The "Type"
 * extra selects the mode. Type 0 returns the tapped shop at once as "StoreData" JSON. Any other
 * type toggles check marks and collects the checked shops in cityData, which returnStoreList sends
 * back as "StoreList". initList binds the adapter, sets a refresh listener and starts a refresh.
 * loadStores empties the collected set and requests the shop list.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.adapter.ShopListAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPCityData2;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.control.FPPushListView;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;

public class FPCityStoreListActivity extends FPBaseActivity {

    /**
     * Stays null unless the "AreaCode" extra is given. Null makes loadStores use the account's
     * area code.
     */
    String areaCode = null;
    boolean showAll = false;
    int type = 0;
    String storeName = null;
    private FPCityData2 cityData = new FPCityData2();
    FPPushListView listView;
    JKImageView backButton;
    TextView submitView;
    ShopListAdapter adapter;
    TextView titleView;

    ArrayList<FPShopData1> shops = new ArrayList<>();
    int page = 1;

    void returnStoreList()
    {
        Intent intent = new Intent();
        intent.putExtra("StoreList", JsonUtil.toJson(this.cityData));
        setResult(RESULT_OK, intent);
        finish();
    }

    void closeActivity()
    {
        JKSystem.CloseKeyboard();
        finish();
    }

    final void loadStores(int typeId) {
        // Without an area code or a permission object, a toast is shown and nothing is requested.
        if ((AccountState.getInstance().getAreaCode().equals("")) || (AccountState.getInstance().getPermission() == null)) {
            ToastUtils2.showToast("没有选择品牌", 1);
            return;
        }
        // Type 0 shows a loading dialog. Other values load without one.
        if (typeId == 0) {
            showLoading("正在加载门店信息...");
        }
        // Each reload empties the collected set before the request is sent, so a refresh drops
        // earlier multi-select picks from the result.
        FPCityStoreListActivity.this.cityData.shops.clear();
        ApiRequests.buildShopListRequest(new CityStoreListCallback(this, typeId), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), areaCode == null ? AccountState.getInstance().getAreaCode() : areaCode, "", "", "");
    }

    void toggleShop(int idx)
    {
        // List rows are one ahead of shops. Row 1 is shops[0].
        if (type == 0) {
            this.shops.get(idx - 1).isCheck = true;

            Intent intent = new Intent();
            intent.putExtra("StoreData", JsonUtil.toJson(this.shops.get(idx - 1)));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // with "show all", the first row selects every shop
            if ((this.showAll) && (idx == 1)) {
                this.cityData.shops.clear();
                // cityData is cleared first so repeated taps do not add duplicates. The loop
                // starts at 1, so shops[0] is neither checked nor added.
                for (int i = 1; i < this.shops.size(); i++) {
                    this.shops.get(i).isCheck = true;
                    this.cityData.shops.add(this.shops.get(i));
                }
            } else if (!(this.shops.get(idx - 1).isCheck)) {
                this.shops.get(idx - 1).isCheck = true;
                this.cityData.shops.add(this.shops.get(idx - 1));
            } else {
                this.shops.get(idx - 1).isCheck = false;
                this.cityData.shops.remove(this.shops.get(idx - 1));
            }
            // Redraws the rows so the check marks reflect the new isCheck values.
            this.adapter.notifyDataSetChanged();
        }
    }

    void initList()
    {
        if (this.type == 1) {
            // The submit button is shown only in multi-select mode.
            this.submitView.setVisibility(View.VISIBLE);
        }
        this.adapter = new ShopListAdapter(this, this.shops);
        this.listView.setAdapter(this.adapter);

        this.listView.setFooterMode(false, 0);
        this.listView.setFooterMode(false, 1);

        this.listView.setRefreshListener(new CityStoreRefreshListener(this));
        JKSystem.CloseKeyboard();
        // The refresh goes through the refresh listener set above, so it must be attached first.
        this.listView.startRefresh();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
