/*
 * Fragment listing shops, with a search box and an add button that is shown when the account's
 * addshop permission is "1". Once views are bound, refreshList sets up the adapter and listeners
 * and starts a refresh. loadData(page) then requests the shop list for the account's area code and
 * the search text. The edit and add screens are opened for a result with request codes 4 and 5,
 * and a RESULT_OK reloads page 0.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.adapter.StoreListAdapter;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.control.DelayedTextWatcher;
import com.cynedor.facepass.control.FPPushListView;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

import java.util.ArrayList;

public class FPStoreListFragment extends FPBaseReportFragment{
	
	//查找框
	JKEditText searchEdit;
	
	//店铺列表
	FPPushListView listView;
	
	//添加按钮
	TextView addButton;
	
	//打开页面的请求码
	private final int editRequestCode=4;
	private final int addRequestCode=5;	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		// Returning null makes FPStoreListFragment_ inflate the store list layout itself.
		return null;
	}
	
	//重载非第一次加载函数
	@Override
	public void refresh()
	{
		// listView is null until views are bound, and in that case the base-class refresh is used
		// instead.
		if(listView!=null)
		{
			listView.startRefresh();
		}
		else  
		{
			super.refresh();
		}
	}
	
	private String selectedProvince = "";
	private String selectedCity = "";
	
	//初始化listview
	void refreshList()
	{
		// Shown only when the permission exists and addshop is exactly "1"; otherwise the button
		// keeps its current visibility.
		if(AccountState.getInstance().getPermission()!=null&&AccountState.getInstance().getPermission().addshop.equals("1"))
		{
			addButton.setVisibility(View.VISIBLE);
		}
		// The adapter is built over the shops field, so rows come from that list.
		adapter = new StoreListAdapter(getActivity(), shops);
		listView.setAdapter(adapter);
		// Load-more is turned off (footer modes 1 and 0) before the refresh listener is attached.
		listView.setFooterMode(false, 1);
		listView.setFooterMode(false, 0);
		
		listView.setRefreshListener(new StoreListFragmentCallback(this));
		
		//设置搜索框搜索
		searchEdit.addTextChangedListener(new DelayedTextWatcher(new StoreListFragmentRefreshCallback(this)));
		listView.startRefresh();
	}
	
	//店铺数据
	ArrayList<FPShopData1> shops=new ArrayList<FPShopData1>();
	StoreListAdapter adapter;
	
	
	//页面加载数据
	@Override
	protected void loadData(int page)
	{
		//判断用户登录状态
		if(AccountState.getInstance().getAreaCode().equals("")||AccountState.getInstance().getPermission()==null)
		{
			if(listView!=null)
			{
				if(page==0)
				{
					listView.setHeaderState(false, true);
				}
				else if(page==1) 
				{
					listView.setFooterState(false, true);
				}
			}
			return;
		}
		
		//判断界面是否已加载
		if(searchEdit!=null)
		{		
			if(AccountState.getInstance().getPermission().addshop.equals("1")&&addButton!=null)
			{
				addButton.setVisibility(View.VISIBLE);
			}
			
			//记住当前省市
			selectedProvince = AppSession.getInstance().getProvince();
			selectedCity = AppSession.getInstance().getCity();
				
			// The page number travels with this fragment into StoreListLoadCallback, which
			// receives the response.
			ApiRequests.buildShopListRequest(new StoreListLoadCallback(this, page),
					AccountState.getInstance().getUsername(),
					AccountState.getInstance().getPassword(),
					AccountState.getInstance().getAreaCode(),
					searchEdit.getInputText(), "", "");				
		}
				
	}
	   
	//添加店铺回调
	void onAddResult(int resultCode,Intent data)
	{
		if(resultCode==Activity.RESULT_OK)
		{
			loadData(0);
		}
	}
	
	//重新加载
	void reload()
	{
		loadData(0);
	}
	
	//打开店铺编辑
	void openEditStore(int position)
	{
		// Editing requires editshop to be "1", and getPermission is dereferenced here without a
		// null check.
		if(AccountState.getInstance().getPermission().editshop.equals("1"))
		{
			JKBaseActivity activity=JKSystem.GetCurrentActivity();
			Intent intent=new Intent(activity,FPModifyStoreActivity_.class);
			// The list position is offset by one: position 1 selects shops index 0. That shop is
			// sent as JSON under StoreData.
			intent.putExtra("StoreData", JsonUtil.toJson(shops.get(position-1)));
			this.startParentActivityForResult(intent,editRequestCode);
		}
	}
	
	//店铺编辑回调
	void onEditResult(int resultCode,Intent data)
	{
		if(resultCode==Activity.RESULT_OK)
		{
			loadData(0);
			//返回的店铺为当前店铺时清空当前店铺
			if(data!=null)
			{
				String shopId=data.getStringExtra("ShopId");
				// ShopId is compared with the session shop's areacode. A missing ShopId (null)
				// never matches, so the session shop is kept.
				if(AppSession.getInstance().getShopData()!=null&&AppSession.getInstance().getShopData().areacode.equals(shopId))
				{
					AppSession.getInstance().setShopData(null);
				}
			}
		}
	}
	
	//打开添加商家
	void openAddStore()
	{
		// No StoreData extra is passed, unlike in openEditStore. The result comes back with
		// addRequestCode.
		Intent intent=new Intent(getActivity(), FPModifyStoreActivity_.class);
		this.startParentActivityForResult(intent, addRequestCode);
	}
}
