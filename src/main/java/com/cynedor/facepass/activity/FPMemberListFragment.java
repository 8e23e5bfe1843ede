/*
 * Lists employees in a pull-to-refresh expandable list inside the report area. initList wires the
 * adapter and listeners and starts a refresh. loadData sends the employee list request for the
 * current brand, or just ends the refresh when no brand is chosen. Mode 0 is a header refresh and
 * mode 1 a footer load. A successful add or modify result reloads in mode 0. listView must be
 * bound before initList runs.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.cynedor.facepass.adapter.EmployeeExpandableAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPEmployeeParentData1;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.control.FPPullExpandableListView;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

import java.util.ArrayList;

public class FPMemberListFragment extends FPBaseReportFragment {
  /**
   * Codes 4 and 5 match the cases routed by FPMemberListFragment_.onActivityResult.
   */
  private final int REQUEST_ADD_MEMBER = 4;
  private final int REQUEST_MODIFY_MEMBER = 5;

  FPPullExpandableListView listView;
  EmployeeExpandableAdapter adapter;
  /**
   * This same list instance is handed to the adapter in initList.
   */
  ArrayList<FPEmployeeParentData1> employeeList = new ArrayList<>();
  /**
   * Copied from the session shop's areacode when initList runs and a shop exists.
   */
  private String areaCode = "";

  private int listMode = 1;
  private FPShopData1 shop;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Captures the session shop when the view is created. Returning null leaves inflation to the
    // subclass.
    shop = AppSession.getInstance().getShopData();
    return null;
  }

  /**
   * Collapses groups 0 through n+1, where n is the size of the first entry's areaArrray. For n = 3
   * that is groups 0 to 4. An empty list collapses nothing.
   */
  final void collapseAll() {
    if (employeeList.size() != 0) {
      for (int i = 0; i < employeeList.get(0).areaArrray.size() + 2; i++) {
        listView.collapseGroup(i);
      }
    }
  }

  public void initList() {
    if (shop != null) {
      areaCode = shop.areacode;
    }
    adapter = new EmployeeExpandableAdapter(getActivity(), employeeList);
    listView.setAdapter(adapter);
    // Footer loading is turned off, and startRefresh begins a pull refresh at once.
    listView.setFooterMode(false, 0);
    listView.setRefreshListener(new MemberListRefreshListener(this));
    listView.setOnChildClickListener(new MemberChildClickListener(this));
    listView.startRefresh();
  }


  @Override
  protected void loadData(int mode) {
    if (AccountState.getInstance().getAreaCode().equals("") == true ||
        AccountState.getInstance().getPermission() == null) {
      // Without a brand there is nothing to load; just end the pending refresh.
      if (listView != null) {
        if (mode == 0) {
          listView.setHeaderState(false, true);
        } else if (mode == 1) {
          listView.setFooterState(false, true);
        }
      }
      return;
    }

    // Credentials and area code come from AccountState; the last argument is empty. The mode goes
    // to the callback.
    ApiRequests.buildEmployeeListRequest(new EmployeeListCallback(this, mode),
        AccountState.getInstance().getUsername(),
        AccountState.getInstance().getPassword(),
        AccountState.getInstance().getAreaCode(), "");
  }

  void onAddMemberResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      loadData(0);
    }
  }


  void openAddMember() {
    JKBaseActivity currentActivity = JKSystem.GetCurrentActivity();
    Intent addMemberIntent = new Intent(currentActivity, FPModifyMemberActivity_.class);
    // The request code is REQUEST_MODIFY_MEMBER (5), so the result arrives in
    // onModifyMemberResult.
    startParentActivityForResult(addMemberIntent, REQUEST_MODIFY_MEMBER);
  }

  void onModifyMemberResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      loadData(0);
    }
  }

  @Override
  public void refresh() {
    if (listView != null) {
      listView.startRefresh();
    } else {
      super.refresh();
    }
  }
}
