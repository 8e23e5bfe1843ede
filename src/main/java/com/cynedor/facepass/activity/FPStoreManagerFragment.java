/*
 * Fragment hosting a shop pager with three tabs, an area label, a date label and the user's
 * avatar. It refreshes every page when the selected shop, report date or account area code
 * changes. Area and date pickers return through onAreaResult and onDateResult, which write the
 * choice into AppSession and refresh the pages. onHiddenChanged compares AppSession and
 * AccountState with the values last shown and refreshes at most once per call. initViews must run
 * before the other methods, since it creates pagerAdapter.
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
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.adapter.FPStoreFragmentAdapter;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.chart.DateUtils;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

public class FPStoreManagerFragment extends Fragment
{
	JKViewPager pager;
	
	LinearLayout firstTab;
	
	LinearLayout secondTab;
	
	LinearLayout thirdTab;
	
	//档口viewpager
	private FPStoreFragmentAdapter pagerAdapter;
	
	TextView areaText;
	
	JKImageView avatar;	
	
	TextView dateText;
	
	//上次身份
	private String lastAreaCode = "";
	
	//上次地域
	private String lastAreaName = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		return null;
	}
	
	//刷新档口列表
	public void refreshPages()
	{
		// Requires initViews to have created pagerAdapter first.
		pagerAdapter.refreshAll();
	}
	
	//回调选择地域 
	void onAreaResult(int result,Intent data)
	{
		if(result==Activity.RESULT_OK)
		{
			// The picker returns the shop as JSON under StoreData. Its province and city are saved
			// even when the shop itself is cleared below.
			FPShopData1 shopData=JsonUtil.fromJson(data.getStringExtra("StoreData"), FPShopData1.class);
			AppSession.getInstance().setProvince(shopData.province);
			AppSession.getInstance().setCity(shopData.city);
			
			// An entry with both areacode and areaname empty is stored as no shop (null).
			if(shopData.areacode.equals("")&&shopData.areaname.equals(""))
			{
				AppSession.getInstance().setShopData(null);
			}
			else 
			{
				AppSession.getInstance().setShopData(shopData);
			}
			areaText.setText(shopData.areaname);
			refreshPages();
		}
	}
	
	void openDrawer()
	{
		((FPMainActivity)getActivity()).openDrawer();
	}
	
	//加载当前数据
	void initViews()
	{
		dateText.setText(DateUtils.getToday());
		
		//设置用户头像
		if(AccountState.getInstance().getImagePath()!=null)
		{
			avatar.setImageHttp(AccountState.getInstance().getImagePath());
		}
		
		//记录当前身份
		lastAreaCode=AccountState.getInstance().getAreaCode();
		
		//加载档口列表
		pagerAdapter = new FPStoreFragmentAdapter(getChildFragmentManager());
		pager.setAdapter(pagerAdapter);
		// Keeps up to three pages on each side of the current one, so pages 0 to 2 reached from
		// the tabs stay created.
		pager.setOffscreenPageLimit(3);
		pager.setOnPageChangeListener(new StoreManagerPageChangeListener(this));
		
		//加载默认选项卡
		selectFirstTab();
	}
	
	final private int secondPageIndex=2;
	final private int thirdPageIndex=3;
	
	void selectFirstTab()
	{
		// Scrolls only when not already on page 0, avoiding a redundant smooth scroll; the same
		// applies to the other tabs.
		if(pager.getCurrentItem()!=0)
		{
			pager.setCurrentItem(0,true);
		}
		
		//关闭键盘
		JKSystem.CloseKeyboard();
		
		firstTab.setSelected(true);
		secondTab.setSelected(false);
		thirdTab.setSelected(false);
	}
	
	void selectSecondTab()
	{
		if(pager.getCurrentItem()!=1)
		{
			pager.setCurrentItem(1,true);
		}
		
		//关闭键盘
		JKSystem.CloseKeyboard();
		
		firstTab.setSelected(false);
		secondTab.setSelected(true);
		thirdTab.setSelected(false);
	}
	
	void selectThirdTab()
	{
		if(pager.getCurrentItem()!=2)
		{
			pager.setCurrentItem(2,true);
		}
			
		firstTab.setSelected(false);
		secondTab.setSelected(false);
		thirdTab.setSelected(true);
	}
	
	void openCityPicker()
	{
		// Requires a permission whose cname is neither of the two listed role names; a null
		// permission blocks the picker.
		if(AccountState.getInstance().getPermission()!=null&&!AccountState.getInstance().getPermission().cname.equals("店长")&&!AccountState.getInstance().getPermission().cname.equals("店员"))
		{
			JKBaseActivity activity=JKSystem.GetCurrentActivity();
			Intent intent=new Intent(activity,FPCityStoreListActivity_.class);
			intent.putExtra("ShowAll",true);
			if(AppSession.getInstance().getShopData()!=null)
			{
				intent.putExtra("Store",AppSession.getInstance().getShopData().areaname);
			}
			
			// Started from the fragment, so the result is delivered to this fragment's
			// onActivityResult with code 2.
			startActivityForResult(intent,2);
		}
	}
	
	//选择日期回调
	void onDateResult(int result,Intent data)
	{
		if(result==Activity.RESULT_OK)
		{
			String resultDate=data.getStringExtra("Date");
			// The picked date is normalized for both the label and the session, so the two hold
			// the same string.
			dateText.setText(DateUtils.normalizeDate(resultDate));
			AppSession.getInstance().setReportDate(DateUtils.normalizeDate(resultDate));
			refreshPages();
		}
	}
	
	void openDatePicker()
	{
		JKBaseActivity activity=JKSystem.GetCurrentActivity();
		Intent intent=new Intent(activity,FPDatePickerActivity_.class);
		intent.putExtra("Date",AppSession.getInstance().getReportDate());
		// The current report date is passed in, and the result comes back with request code 3.
		startActivityForResult(intent,3);	
	}
	
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		
		//不可见不执行后续
		if(hidden)
		{
			return;
		}
		
		// The checks below only set this flag, so several changes still cause a single refresh.
		boolean needRefresh=false;
		
		//判断档口信息是否改变
		if(AppSession.getInstance().getShopData()!=null)
		{
			// Shops are compared by areaname, not areacode: a different shop with the same name
			// triggers no refresh.
			if(!lastAreaName.equals(AppSession.getInstance().getShopData().areaname))
			{
				lastAreaName=AppSession.getInstance().getShopData().areaname;
				areaText.setText(lastAreaName);
				needRefresh=true;
			}
		}
		else
		{
			// With no session shop, needRefresh is set every time the fragment is shown, even if
			// the label was already empty.
			lastAreaName="";
			areaText.setText(lastAreaName);
			needRefresh=true;
		}

		//日期改变
		if(AppSession.getInstance().getReportDate()==null||AppSession.getInstance().getReportDate().equals(""))
		{
			AppSession.getInstance().setReportDate(DateUtils.getToday());
		}
		// If the label differs from the session date, the label is updated and a refresh is
		// flagged.
		if(!dateText.getText().equals(AppSession.getInstance().getReportDate()))
		{
			dateText.setText(AppSession.getInstance().getReportDate());
			needRefresh=true;
		}
		
		//身份改变
		if(lastAreaCode!=null&&!lastAreaCode.equals(AccountState.getInstance().getAreaCode()))
		{
			lastAreaCode=AccountState.getInstance().getAreaCode();
			needRefresh=true;
		}
		
		//需要刷新的话，刷新档口
		if(needRefresh)
		{
			refreshPages();
		}
	}
}
