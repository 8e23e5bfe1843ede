/*
 * Lets the user pick a region and shop, or only a shop, under the account's current area code.
 * setupList builds a StoreExpandableAdapter over provinces, configures the pull list and its
 * listeners, and starts a refresh. loadStores requests the province and city data, and
 * loadCityShops requests the shops of one city chosen by province and city index. The choice is
 * held in provinceName, cityName and shopData and is cleared by selecting the brand entry.
 * confirmSelection returns it as the activity result.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.adapter.StoreExpandableAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.bean.FPStoreItemData1;
import com.cynedor.facepass.control.FPPullExpandableListView;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;

public class FPLocationActivity
  extends FPBaseActivity
{
  JKImageView backButton;
  TextView titleView;
  TextView brandNameView;
  FPPullExpandableListView storeList;
  /**
   * True switches the title to store selection and makes the result a single StoreData JSON extra.
   */
  boolean onlyStore = false;
  int pageNumber = 1;
  ArrayList<FPStoreItemData1> provinces = new ArrayList<>();
  StoreExpandableAdapter storeAdapter;
  String provinceName = "";
  String cityName = "";
  FPShopData1 shopData = new FPShopData1();
  private ArrayList<FPShopData1> shops = new ArrayList<>();
  
  void loadStores(int page)
  {
    // With no area code or no permission it shows a toast and sends no request.
    if ((AccountState.getInstance().getAreaCode().equals("")) || (AccountState.getInstance().getPermission() == null))
    {
      ToastUtils2.showToast("没有选择品牌", 1);
      return;
    }
    // The loading message is shown only for page 0; other pages load without it.
    if (page == 0) {
      showLoading("正在获取区域信息...");
    }
    ApiRequests.buildProvinceAndCityRequest(new LocationStoresLoadCallback(this, page), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), AccountState.getInstance().getAreaCode());
  }
  
  final void loadCityShops(int provinceIndex, int cityIndex)
  {
    // Both indices must be in range for provinces and for that province's cities, or get throws.
    ApiRequests.buildShopListRequest(new LocationShopsLoadCallback(this, provinceIndex, cityIndex), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), AccountState.getInstance().getAreaCode(), "", provinces.get(provinceIndex).province, provinces.get(provinceIndex).cities.get(cityIndex).city);
  }
  
  void collapseAllGroups()
  {
    if (provinces.size() == 0) {
      return;
    }
    for (int i = 0; i < provinces.size(); i++) {
      storeList.collapseGroup(i);
    }
  }
  
  void closePage()
  {
    finish();
  }
  
  void confirmSelection()
  {
    Intent i;
    if (onlyStore)
    {
      // In store-only mode, confirming needs either a shop with a non-empty area code or the brand
      // entry selected.
      if ((shopData.areacode.equals("")) && (!brandNameView.isSelected()))
      {
        ToastUtils2.showToast("请选择一个门店", 1);
        return;
      }
      i = new Intent();
      i.putExtra("StoreData", JsonUtil.toJson(shopData));
    }
    else
    {
      // Region mode returns the names and shop id as they are, even when nothing has been chosen.
      i = new Intent();
      i.putExtra("CityName", cityName);
      i.putExtra("ProvinceName", provinceName);
      i.putExtra("ShopName", shopData.areaname);
      i.putExtra("ShopId", shopData.areacode);
    }
    setResult(RESULT_OK, i);
    finish();
  }
  
  void toggleBrandSelection()
  {
    if (brandNameView.isSelected())
    {
      brandNameView.setSelected(false);
    }
    else
    {
      // Selecting the brand clears the province, city and shop choice, deselects the adapter's
      // group, and collapses every group in the list.
      brandNameView.setSelected(true);
      storeAdapter.setSelectedGroup(-1);
      provinceName = "";
      cityName = "";
      shopData = new FPShopData1();
      
      collapseAllGroups();
    }
  }
  
  void setupList()
  {
    if (onlyStore) {
      titleView.setText("门店选择");
    }
    brandNameView.setText(AccountState.getInstance().getAreaName());
    
    storeAdapter = new StoreExpandableAdapter(this, provinces);
    storeList.setAdapter(storeAdapter);
    storeList.setVerticalScrollBarEnabled(false);
    storeList.setFooterMode(false, 1);
    storeList.setFooterMode(false, 0);
    
    storeList.setRefreshListener(new LocationResetCallback(this));
    
    storeList.setOnGroupExpandListener(new LocationGroupExpandListener(this));
    
    storeList.setOnGroupClickListener(new LocationGroupClickListener(this));
    
    storeAdapter.setListener(new LocationSelectionListener(this));
    
    storeList.startRefresh();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
}
