/*
 * Shows a pageable list of brand areas and returns the picked area's code and name to the caller.
 * setupList sets the refresh listener and adapter and starts a refresh. loadPage requests the page
 * held in pageIndex and hands the result to AreaListLoadCallback. When no SelectArea was given, an
 * extra entry opens the add-brand dialog, and a successful result from it refreshes the list.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cynedor.facepass.adapter.BrandListAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPBrandItemData1;
import com.cynedor.facepass.control.FPPushListView;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;

public class FPAreaListActivity
  extends FPBaseActivity
{
  FPPushListView listView;
  TextView titleView;
  BrandListAdapter adapter;
  /**
   * Set from the SelectArea extra before setupList runs. While it is null, the add-brand entry is
   * added and the title keeps its layout text.
   */
  String selectArea = null;
  int pageIndex = 1;
  ArrayList<FPBrandItemData1> areas = new ArrayList();
  private final int addBrandRequestCode = 1;
  
  final void loadPage(int type)
  {
    // The page number is sent as a string built from pageIndex. The type is passed to the callback
    // unchanged.
    ApiRequests.buildBrandListRequest(new AreaListLoadCallback(this, type), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), "" + this.pageIndex);
  }
  
  void selectItem(int position)
  {
    // The last row is the "add brand" entry when no area is preselected
    if ((position == this.areas.size()) && (this.selectArea == null))
    {
      openActivityForResult(new Intent(this, FPAddBrandDialog_.class), this.addBrandRequestCode);
    }
    else
    {
      Intent intent = new Intent();
      // Rows are offset by one: position p reads areas.get(p - 1), so row 1 returns the first
      // entry.
      intent.putExtra("AreaCode", this.areas.get(position - 1).areaCode);
      intent.putExtra("AreaName", this.areas.get(position - 1).areaName);
      // The caller reads the "AreaCode" and "AreaName" extras.
      setResult(RESULT_OK, intent);
      finish();
    }
  }
  
  void onBrandResult(int resultCode, Intent data)
  {
    if (resultCode == RESULT_OK) {
      this.listView.startRefresh();
    }
  }
  
  void finishActivity()
  {
    finish();
  }
  
  void setupList()
  {
    this.listView.setRefreshListener(new AreaListPagingListener(this));
    if (this.selectArea != null) {
      this.titleView.setText("品牌选择");
    } else {
      // This entry is added before the adapter is built, so it sits at index 0 of areas.
      this.areas.add(new FPBrandItemData1("添加品牌", ""));
    }
    this.adapter = new BrandListAdapter(this, this.areas);
    this.listView.setAdapter(this.adapter);
    this.listView.startRefresh();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
}
