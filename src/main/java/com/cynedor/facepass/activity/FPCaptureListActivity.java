/*
 * Shows a paged grid of capture photos for one shop and one day. The user ticks photos, and up to
 * five of them are sent to the add-VIP screen. loadCaptures sends the request with the chosen
 * shop, or the account's area code, and a full-day time range; results come back through
 * CaptureListLoadCallback. Ticked photos are tracked both by each item's isCheck flag and in
 * parentData.list, and that list is emptied at the start of every load. Store, date and add-VIP
 * results each trigger a reload from page one.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.adapter.CaptureListAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPCaptureListItemData1;
import com.cynedor.facepass.bean.FPCaptureListParentData1;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.chart.DateUtils;
import com.cynedor.facepass.control.FPPushGridView;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

import java.util.ArrayList;

public class FPCaptureListActivity
  extends FPBaseActivity
{
  JKImageView headerImage;
  FPPushGridView gridView;
  TextView shopNameView;
  TextView dateView;
  CaptureListAdapter gridAdapter;
  int pageIndex = 1;
  /**
   * Backs the grid adapter. Positions passed to toggleItemChecked index into this list.
   */
  ArrayList<FPCaptureListItemData1> items = new ArrayList();
  FPCaptureListParentData1 parentData = new FPCaptureListParentData1();
  /**
   * Empty means no shop was chosen, and the account's area code is sent instead.
   */
  private String shopId = "";
  /**
   * Holds the date as picked. It stays empty until the first load sets it to today, and it is
   * normalized only when the request is built.
   */
  private String date = "";
  private final int cityStoreRequestCode = 3;
  private final int datePickerRequestCode = 4;
  private final int addVipRequestCode = 5;
  
  final void loadCaptures(int type)
  {
    // Without an area code or a permission, no request is sent. The grid's refresh or load-more
    // state is still ended below.
    if ((!AccountState.getInstance().getAreaCode().equals("")) && (AccountState.getInstance().getPermission() != null))
    {
      if (this.date.equals("")) {
        this.date = DateUtils.getToday();
      }
      // Type 0 reloads from the first page
      if (type == 0)
      {
        this.pageIndex = 1;
        this.gridView.setMore(true);
      }
      // Also runs for next-page loads, so the selections in parentData are dropped whenever
      // another page is fetched.
      this.parentData.list.clear();
      if (type == 0) {
        showLoading("正在加载抓拍列表...");
      }
      // Example: a date d gives a range from d 00:00:00 to d 23:59:59, and pageIndex 3 is sent as
      // the string "3".
      ApiRequests.buildCaptureListRequest(new CaptureListLoadCallback(this, type), AccountState.getInstance().getUsername(),
          AccountState.getInstance().getPassword(), this.shopId.equals("") ? AccountState.getInstance().getAreaCode() : this.shopId,
          DateUtils.normalizeDate(this.date), "00:00:00", DateUtils.normalizeDate(this.date), "23:59:59", "" + this.pageIndex);
    }
    else if (type == 0)
    {
      this.gridView.refreshComplete();
    }
    else
    {
      this.gridView.loadMoreComplete();
    }
  }
  
  void toggleItemChecked(int position)
  {
    // The flag and parentData.list change together, so the adapter's ticks match what openAddVip
    // sends.
    if (this.items.get(position).isCheck)
    {
      this.items.get(position).isCheck = false;
      this.parentData.list.remove(this.items.get(position));
    }
    else
    {
      this.items.get(position).isCheck = true;
      this.parentData.list.add(this.items.get(position));
    }
    this.gridAdapter.notifyDataSetChanged();
  }
  
  void onShopResult(int resultCode, Intent data)
  {
    Log.i("TAG", "FPStoreVipListFragment onActivityResult");
    if (resultCode == RESULT_OK)
    {
      // The StoreData extra holds a shop as JSON. Its code replaces shopId and its name replaces
      // the label before the reload.
      FPShopData1 shopData = JsonUtil.fromJson(data.getStringExtra("StoreData"), FPShopData1.class);
      this.shopId = shopData.areacode;
      this.shopNameView.setText(shopData.areaname);
      loadCaptures(0);
    }
  }
  
  void onDateResult(int resultCode, Intent data)
  {
    if (resultCode == RESULT_OK)
    {
      String selectedDate = data.getStringExtra("Date");
      // The label shows the date as returned; loadCaptures normalizes it for the request.
      this.dateView.setText(selectedDate);
      this.date = selectedDate;
      loadCaptures(0);
    }
  }
  
  void onAddVipResult(int resultCode, Intent data)
  {
    if (resultCode == RESULT_OK) {
      loadCaptures(0);
    }
  }
  
  void initList()
  {
    if (AppSession.getInstance().getShopData() != null)
    {
      this.shopNameView.setText(AppSession.getInstance().getShopData().areaname);
      this.shopId = AppSession.getInstance().getShopData().areacode;
    }
    // Only the label is set here. The date field stays empty until loadCaptures fills in today.
    this.dateView.setText(DateUtils.getToday());
    this.gridAdapter = new CaptureListAdapter(this, this.items);
    this.gridView.setAdapter(this.gridAdapter);
    this.gridView.setMore(true);
    this.gridView.setRefreshListener(new CaptureListPagingListener(this));
    loadCaptures(0);
  }
  
  void openStorePicker()
  {
    // The picker opens only when a permission is loaded and its cname is neither of the two listed
    // roles; otherwise the tap does nothing.
    if ((AccountState.getInstance().getPermission() != null) && (!AccountState.getInstance().getPermission().cname.equals("店长")) && (!AccountState.getInstance().getPermission().cname.equals("店员")))
    {
      Intent intent = new Intent(this, FPCityStoreListActivity_.class);
      intent.putExtra("ShowAll", true);
      if (!this.shopNameView.getText().toString().equals("")) {
        // An empty label sends no Store extra.
        intent.putExtra("Store", this.shopNameView.getText().toString());
      }
      openActivityForResult(intent, this.cityStoreRequestCode);
    }
  }
  
  void openDatePicker()
  {
    JKBaseActivity currentActivity = JKSystem.GetCurrentActivity();
    Intent intent = new Intent(currentActivity, FPDatePickerActivity_.class);
    intent.putExtra("Date", this.date);
    startActivityForResult(intent, this.datePickerRequestCode);
  }
  
  void closeActivity()
  {
    finish();
  }
  
  void openAddVip()
  {
    if ((this.parentData.list != null) && (this.parentData.list.size() != 0))
    {
      // Example: six ticked photos show the limit toast and open nothing, while one to five open
      // the add-VIP screen.
      if (this.parentData.list.size() > 5)
      {
        ToastUtils2.showToast("最多只能选择5张抓拍照片", 1);
      }
      else
      {
        Intent intent = new Intent(this, FPAddVipActivity_.class);
        // The whole parentData object goes across as JSON under CaptureList.
        intent.putExtra("CaptureList", JsonUtil.toJson(this.parentData));
        // Shop id and name are sent only when a shop came from the session or the store picker.
        if (!this.shopId.equals(""))
        {
          intent.putExtra("ShopId", this.shopId);
          intent.putExtra("ShopName", this.shopNameView.getText().toString());
        }
        openActivityForResult(intent, this.addVipRequestCode);
      }
    }
    else
    {
      ToastUtils2.showToast("没有选择抓拍照片", 1);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
}
