/*
 * Manages a three-tab pager of buddy pages with a date label, a location label and an avatar
 * button. refreshView fills the labels from account state, builds the pager adapter and selects
 * the first tab. The three show methods move the pager and mark exactly one tab selected. Picked
 * shops and dates are written to AppSession, and openDatePicker reads the stored date back for the
 * next pick. onCreateView returns null, so a subclass supplies the layout.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKViewPager;
import com.cynedor.facepass.adapter.FPBuddyFragmentAdapter;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.chart.DateUtils;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

public class FPBuddyMannagerFragment
  extends Fragment
{
  JKViewPager pager;
  LinearLayout memberTab;
  LinearLayout requestTab;
  LinearLayout applicationTab;
  JKImageView pushButton;
  TextView dateView;
  TextView locationView;
  private FPBuddyFragmentAdapter pagerAdapter;
  /**
   * Reset to the account's area code on each refreshView.
   */
  private String shopId = "";
  /**
   * Request codes 2 and 3 are matched in the subclass's onActivityResult.
   */
  private final int shopRequestCode = 2;
  private final int dateRequestCode = 3;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return null;
  }
  
  void refreshView()
  {
    this.dateView.setText(DateUtils.getToday());
    if (AccountState.getInstance().getImagePath() != null) {
      this.pushButton.setImageHttp(AccountState.getInstance().getImagePath());
    }
    this.shopId = AccountState.getInstance().getAreaCode();
    // A new adapter is built on each call. It uses the child fragment manager, so the pages are
    // nested in this fragment.
    this.pagerAdapter = new FPBuddyFragmentAdapter(getChildFragmentManager());
    this.pager.setAdapter(this.pagerAdapter);
    // The tabs use pages 0 to 2, so a limit of 3 keeps all of them created while the user swipes.
    this.pager.setOffscreenPageLimit(3);
    this.pager.setOnPageChangeListener(new BuddyPageChangeListener(this));
    showMemberPage();
  }
  
  void onShopSelected(int resultCode, Intent data)
  {
    if (resultCode == Activity.RESULT_OK)
    {
      String provinceName = data.getStringExtra("ProvinceName");
      String cityName = data.getStringExtra("CityName");
      String shopName = data.getStringExtra("ShopName");
      String selectedShopId = data.getStringExtra("ShopId");
      // Both extras must be present, because a null ShopName or ShopId throws here. Example: an
      // empty ShopName clears the session shop and shows province and city joined with no
      // separator.
      if ((!shopName.equals("")) && (!selectedShopId.equals("")))
      {
        FPShopData1 shopData = new FPShopData1();
        shopData.areaname = shopName;
        shopData.areacode = selectedShopId;
        AppSession.getInstance().setShopData(shopData);
        this.locationView.setText(shopName);
      }
      else
      {
        AppSession.getInstance().setShopData(null);
        this.locationView.setText(provinceName + cityName);
      }
      // City and province are stored in both branches.
      AppSession.getInstance().setCity(cityName);
      AppSession.getInstance().setProvince(provinceName);
    }
  }
  
  void showMemberPage()
  {
    // Each show method skips setCurrentItem when the pager is already on its page.
    if (this.pager.getCurrentItem() != 0) {
      this.pager.setCurrentItem(0, true);
    }
    JKSystem.CloseKeyboard();
    this.memberTab.setSelected(true);
    this.requestTab.setSelected(false);
    this.applicationTab.setSelected(false);
  }
  
  void onDateResult(int resultCode, Intent data)
  {
    if (resultCode == Activity.RESULT_OK)
    {
      String date = data.getStringExtra("Date");
      // The same normalized value is shown and stored, so openDatePicker later passes it back as
      // the starting date.
      this.dateView.setText(DateUtils.normalizeDate(date));
      AppSession.getInstance().setReportDate(DateUtils.normalizeDate(date));
    }
  }
  
  void showRequestPage()
  {
    if (this.pager.getCurrentItem() != 1) {
      this.pager.setCurrentItem(1, true);
    }
    JKSystem.CloseKeyboard();
    this.memberTab.setSelected(false);
    this.requestTab.setSelected(true);
    this.applicationTab.setSelected(false);
  }
  
  void showApplicationPage()
  {
    if (this.pager.getCurrentItem() != 2) {
      this.pager.setCurrentItem(2, true);
    }
    this.memberTab.setSelected(false);
    this.requestTab.setSelected(false);
    this.applicationTab.setSelected(true);
  }
  
  void openMainMenu()
  {
    ((FPMainActivity)getActivity()).openDrawer();
  }
  
  void onPlaceholderClick() {}
  
  void openDatePicker()
  {
    JKBaseActivity currentActivity = JKSystem.GetCurrentActivity();
    Intent intent = new Intent(currentActivity, FPDatePickerActivity_.class);
    intent.putExtra("Date", AppSession.getInstance().getReportDate());
    // Because it is started from a fragment, the result is routed back through FPBaseActivity.
    startActivityForResult(intent, dateRequestCode);
  }
  
  @Override
  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
    // Fills the location only when three things hold: the fragment is being shown, the label is
    // still empty, and the account has an area name. A location set earlier is therefore not
    // overwritten.
    if ((!hidden) && (this.locationView.getText().toString().equals("")) && (!AccountState.getInstance().getAreaName().equals(""))) {
      this.locationView.setText(AccountState.getInstance().getAreaName());
    }
  }
}
