/*
 * Drives the VIP manager screen: a header with date, area and avatar, three tab buttons, and a
 * pager of pages from FPVipFragmentAdapter. init fills the header from AppSession and
 * AccountState, builds the pager and selects the day tab. The store and date pickers return their
 * choices through onStoreSelected and onDateSelected, which write them into AppSession and refresh
 * every page. onHiddenChanged rereads the session when the fragment is shown again. It refreshes
 * the pages only when the shop name or the account area code has changed, or when no shop is
 * selected.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKViewPager;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.adapter.FPVipFragmentAdapter;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;
import com.cynedor.facepass.chart.DateUtils;

public class FPVipMannagerFragment extends Fragment
{
	JKImageView headerImage;
	TextView dateView;
	TextView areaView;
	LinearLayout tabDayButton;
	LinearLayout tabWeekButton;
	LinearLayout tabMonthButton;
	/**
	 * The host activity must be FPMainActivity; any other host fails the cast.
	 */
	void openDrawer()
	{
		((FPMainActivity)getActivity()).openDrawer();
	}
	void openStorePicker()
	{
       // The picker opens only when a permission is loaded and its cname is neither of the two
       // excluded role names; otherwise the call does nothing.
       if(AccountState.getInstance().getPermission() != null){
           if(!AccountState.getInstance().getPermission().cname.equals("店长")&& !AccountState.getInstance().getPermission().cname.equals("店员") ) {
               JKBaseActivity parentactivity = JKSystem
                       .GetCurrentActivity();
               Intent intent = new Intent(parentactivity,
                       FPCityStoreListActivity_.class);
               // Passes the ShowAll flag and, when one is set, the current shop's name; the result
               // comes back under request code 2.
               intent.putExtra("ShowAll", true);
               if (AppSession.getInstance().getShopData() != null) {
                   intent.putExtra("Store", AppSession.getInstance().getShopData().areaname);
               }
               startActivityForResult(intent, 2);
           }
       }
	}

    void onStoreSelected(int result,Intent data)
    {
        if (result == Activity.RESULT_OK) {
            String storeData = data.getStringExtra("StoreData");
            FPShopData1 storeData1 = JsonUtil.fromJson(storeData,FPShopData1.class);
            // province and city are stored as they stand.
            AppSession.getInstance().setProvince(storeData1.province);
            AppSession.getInstance().setCity(storeData1.city);
            // A choice whose areacode and areaname are both empty clears the session shop, so
            // FPStoreVipListFragment.loadData falls back to the account's area code.
            if (storeData1.areacode.equals("") && storeData1.areaname.equals("")) {
                AppSession.getInstance().setShopData(null);
            } else {
                AppSession.getInstance().setShopData(storeData1);
            }
            // The label shows areaname even when the shop was cleared.
            areaView.setText(storeData1.areaname);
            refreshPages();
        }
    }

	/**
	 * The session's reportDate field holds the selected date string. onDateSelected and
	 * onHiddenChanged also write to it.
	 */
	void openDatePicker()
	{
		JKBaseActivity parentactivity = JKSystem
				.GetCurrentActivity();
		Intent intent = new Intent(parentactivity,
				FPDatePickerActivity_.class);
		intent.putExtra("Date", AppSession.getInstance().getReportDate());
		// The chosen date comes back under request code 3.
		startActivityForResult(intent, 3);
	}


	void init()
	{
		dateView.setText(DateUtils.getToday());

        //set area
        if(AppSession.getInstance().getShopData()!=null)
        {
            areaView.setText(AppSession.getInstance().getShopData().areaname);
        }
        if(AccountState.getInstance().getImagePath()!=null)
            headerImage.setImageHttp(AccountState.getInstance().getImagePath());
        // Baseline that onHiddenChanged compares with the account's area code to detect a change.
        lastAreaCode = AccountState.getInstance().getAreaCode();

        pagerAdapter = new FPVipFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new VipManagerPageChangeListener(this));
		// Must run after pagerAdapter is created, because selecting a tab calls setPushPageHidden
		// on it.
		selectDayTab();
	}

    private String lastAreaCode = "";
	/**
	 * Starts empty and init does not set it, so the first onHiddenChanged(false) with a shop
	 * selected marks the pages for refresh.
	 */
	private String areaName = "";
	private FPVipFragmentAdapter pagerAdapter;

    public void refreshPages()
    {
        pagerAdapter.refreshAll();
    }


	void selectMonthTab() {
		// Month is page 1; setCurrentItem is skipped when the pager is already on that page.
		if (viewPager.getCurrentItem() != 1)
			viewPager.setCurrentItem(1, true);
        tabMonthButton.setSelected(true);
		tabDayButton.setSelected(false);
		tabWeekButton.setSelected(false);
		// The push page counts as hidden on every tab except day.
		pagerAdapter.setPushPageHidden(true);
	}
	void selectDayTab() {
		// Day is page 0, the only tab that shows the push page.
		if (viewPager.getCurrentItem() != 0)
			viewPager.setCurrentItem(0, true);
        tabMonthButton.setSelected(false);
		tabDayButton.setSelected(true);
		tabWeekButton.setSelected(false);
		pagerAdapter.setPushPageHidden(false);
	}
	void selectWeekTab() {
		// Week is page 2, held in tabIndexSecond.
		if (viewPager.getCurrentItem() != tabIndexSecond)
			viewPager.setCurrentItem(tabIndexSecond, true);
		tabMonthButton.setSelected(false);
		tabDayButton.setSelected(false);
		tabWeekButton.setSelected(true);
		pagerAdapter.setPushPageHidden(true);
	}

	void onDateSelected(int result, Intent data) {
		if (result == Activity.RESULT_OK) {
			String date = data.getStringExtra("Date");

			// The normalized date is both shown and stored, so openDatePicker later passes the
			// normalized form.
			dateView.setText(DateUtils.normalizeDate(date));
			AppSession.getInstance().setReportDate(DateUtils.normalizeDate(date));
            pagerAdapter.refreshAll();
		}
	}
	JKViewPager viewPager;
    private final int tabIndexSecond=2;
    private final int tabIndexThird=3;
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden)
        {
            // With the shop name and area code both unchanged, needUpdate stays false and no
            // refresh happens. With no shop selected, it is always set to true.
            boolean needUpdate = false;
            if(AppSession.getInstance().getShopData()!=null)
            {
                if(!areaName.equals(AppSession.getInstance().getShopData().areaname))
                {
                    areaName = AppSession.getInstance().getShopData().areaname;
                    areaView.setText(areaName);
                    needUpdate = true;
                }
            }
            else
            {
                areaName = "";
                areaView.setText(areaName);
                needUpdate = true;
            }

            // Compared with the account's area code, not the shop's.
            if(lastAreaCode != null)
            {
                if(!lastAreaCode.equals(AccountState.getInstance().getAreaCode()))
                {
                    lastAreaCode = AccountState.getInstance().getAreaCode();
                    needUpdate = true;
                }
            }

            // An unset or empty report date defaults to today before the label is redrawn.
            if(AppSession.getInstance().getReportDate() == null || AppSession.getInstance().getReportDate().equals(""))
            {
                AppSession.getInstance().setReportDate(DateUtils.getToday());
            }
            dateView.setText(AppSession.getInstance().getReportDate());
            if (needUpdate)
                refreshPages();
        }
    }


    @Override
	public void onResume() {
		super.onResume();
		// Logs each resume under the tag "TAG".
		Log.i("TAG", "onResume");
	}

}
