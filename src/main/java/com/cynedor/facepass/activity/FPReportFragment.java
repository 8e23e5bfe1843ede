/*
 * Hosts four report fragments in one container and keeps a location label and a date label in step
 * with AppSession. refreshHeader runs once the view is bound and fills the header; on its first
 * call it also adds the fragments with only the first shown. The show*Report methods swap the
 * visible fragment and the highlighted tab. Pickers are started with codes 2 (location) and 3
 * (date), and their handlers update AppSession and refresh the reports. Each time the fragment is
 * shown, onHiddenChanged compares the stored labels with AppSession and refreshes only when
 * something changed.
 */
package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.chart.DateUtils;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

public class FPReportFragment extends Fragment {

	 LinearLayout topReportLayout;
	 TextView locationText;
	 TextView dateText;
	 JKImageView avatarImage;
	 LinearLayout totalReportLayout;
	 LinearLayout analysisReportLayout;
	/**
	 * Holds the last area label and date shown; onHiddenChanged compares them with AppSession
	 * values to decide whether to refresh.
	 */
	private String areaName ="";
	private String dateValue ="";

	private FPTotalReportFragment totalReportFragment =new FPTotalReportFragment_();
	private FPDetailReportFragment detailReportFragment =new FPDetailReportFragment_();
	private FPAnalysisReportFragment analysisReportFragment =new FPAnalysisReportFragment_();
	private FPDetailReportFragment shopDetailFragment =new FPDetailReportFragment_();

	/**
	 * Tab indexes are positions in this array: 0 is the total report, tabAnalysis (2) the analysis
	 * report and tabDetail (3) shopDetailFragment.
	 */
	private FPBaseReportFragment[] reportFragments =new FPBaseReportFragment[]{totalReportFragment,detailReportFragment,analysisReportFragment,shopDetailFragment};
	private int currentTab =0;
	/**
	 * Makes refreshHeader add the fragments only on its first call.
	 */
	private boolean firstShow =true;
	private final int tabAnalysis =2;
	private final int tabDetail =3;
	private void updateTabSelection(int index){
		// Indexes without a case, such as 1, leave every tab's selection unchanged.
		switch (index) {
			case 0:
				totalReportLayout.setSelected(true);
				analysisReportLayout.setSelected(false);
				topReportLayout.setSelected(false);
				break;
			case tabAnalysis:
				totalReportLayout.setSelected(false);
				analysisReportLayout.setSelected(true);
				topReportLayout.setSelected(false);
				break;
			case tabDetail:
				totalReportLayout.setSelected(false);
				analysisReportLayout.setSelected(false);
				topReportLayout.setSelected(true);
				break;
		}
	}
	public void refreshAllReports(){
		reportFragments[0].refresh();

		reportFragments[tabAnalysis].refresh();
		reportFragments[tabDetail].refresh();
	}

	void openDatePicker(){
		JKBaseActivity activity = JKSystem.GetCurrentActivity();
		Intent intent =new Intent(activity,FPDatePickerActivity_.class);
		// The session's report date is passed as the "Date" extra. Request code 3 comes back
		// through onDatePicked.
		intent.putExtra("Date",AppSession.getInstance().getReportDate());

		// Started from the fragment, so the result returns to this fragment's onActivityResult.
		startActivityForResult(intent, 3);

	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.i("onHiddenChanged","FPReportFragment onHiddenChanged===="+hidden);
		super.onHiddenChanged(hidden);
		// Only the transition to visible is handled; hiding does nothing beyond the base call.
		if(hidden==false){
			boolean needRefresh =false;
			if(AppSession.getInstance().getShopData()!=null){
				if(areaName.equals(AppSession.getInstance().getShopData().areaname) ==false){
					areaName = AppSession.getInstance().getShopData().areaname ;
					locationText.setText(areaName);
					needRefresh =true;
				}
			}else{
				// With no shop data, the label is the province followed by the city, which
				// onLocationPicked sets. For example, "A" and "B" give "AB".
				// This path always triggers a refresh.
				areaName = AppSession.getInstance().getProvince()+AppSession.getInstance().getCity();
				locationText.setText(areaName);
				needRefresh =true;
			}
			// Falls back to the account's area name when the label ended up empty, for example
			// when province and city are both empty.
			if(locationText.getText().toString().equals("") && !AccountState.getInstance().getAreaName().equals("")){
				locationText.setText(AccountState.getInstance().getAreaName());
			}
			if(dateValue.equals(AppSession.getInstance().getReportDate())==false){
				dateValue =AppSession.getInstance().getReportDate();
				dateText.setText(dateValue);
				needRefresh =true;
			}
			if(needRefresh){
				// The refresh runs 100 ms later on the UI thread through the label's message
				// queue.
				locationText.postDelayed(new Runnable() {
					@Override
					public void run() {
						reportFragments[0].refresh();
						reportFragments[tabAnalysis].refresh();
						reportFragments[tabDetail].refresh();
					}
				},100);
			}



		}
	}
	void onLocationPicked(int resultCode,Intent intent){
		if(resultCode ==Activity.RESULT_OK){
			String provinceName = intent.getStringExtra("ProvinceName");

			String cityName = intent.getStringExtra("CityName");
			String shopName = intent.getStringExtra("ShopName");
			String shopId = intent.getStringExtra("ShopId");
			// A shop is stored only when both name and id are non-empty; otherwise shop data is
			// cleared and the label shows province plus city.
			if(shopName .equals("")==false&& shopId.equals("")==false){
				FPShopData1 shopData =new FPShopData1();
				shopData.areaname = shopName;
				shopData.areacode = shopId;
				AppSession.getInstance().setShopData(shopData);
				locationText.setText(shopName);
			}else{
				AppSession.getInstance().setShopData(null);
				locationText.setText(provinceName+cityName);
			}

			// Province and city are stored in the session, where onHiddenChanged reads them back.
			AppSession.getInstance().setCity(cityName);
			AppSession.getInstance().setProvince(provinceName);
			// Re-runs the visibility check to compare labels and refresh. With shop data it
			// refreshes only if the shop name differs from areaName; without shop data it always
			// refreshes.
			onHiddenChanged(false);
		}
	}
	void onDatePicked(int resultCode,Intent intent){
		if(resultCode ==Activity.RESULT_OK){
			String date = intent.getStringExtra("Date");
			// The normalized date is both shown and stored so later checks read the same value;
			// every fragment in reportFragments is refreshed at once.
			dateText.setText(DateUtils.normalizeDate(date));
			AppSession.getInstance().setReportDate(DateUtils.normalizeDate(date));
			for(FPBaseReportFragment fragment: reportFragments){
				fragment.refresh();
			}
		}
	}
	void openCascadePicker(){
		if(AccountState.getInstance().getPermission()!=null){
			// Opens the location picker only when a permission exists and its cname is neither of
			// the two listed role names; otherwise the tap does nothing.
			if(AccountState.getInstance().getPermission().cname.equals("店长")==false&&AccountState.getInstance().getPermission().cname.equals("店员")==false){
				JKBaseActivity activity = JKSystem.GetCurrentActivity();
				startActivityForResult(new Intent(activity,FPCascadeActivity_.class), 2);

			}
		}
	}
	void openMainMenu(){
		FPMainActivity activity = (FPMainActivity) getActivity();
		activity.openDrawer();
	}
	 void showTotalReport(){
		// The guard skips a redundant transaction when the tab is already shown.
		if(currentTab !=0)
		{
			showReportTab(0);
			currentTab =0;
			updateTabSelection(0);
		}
	}
    void showAnalysisReport(){
		if(currentTab !=tabAnalysis)
		{
			showReportTab(tabAnalysis);
			currentTab =tabAnalysis;
			updateTabSelection(tabAnalysis);
		}
	}
	void showReportTab(int index){
		FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
		// Hides every fragment except the one at index and shows that one, committed as a single
		// transaction.
		for(int i=0;i<reportFragments.length;i++){
			if(i !=index){
				transaction.hide(reportFragments[i]);
			}else{
				transaction.show(reportFragments[i]);
			}
		}
		transaction.commit();
	}
	 void showDetailReport(){
		if(currentTab !=tabDetail)
		{
			showReportTab(tabDetail);
			currentTab =tabDetail;
			updateTabSelection(tabDetail);
		}
	}
	void refreshHeader(){


		// dateValue stays empty until onHiddenChanged sets it, so an early call shows today's date
		// rather than the session date.
		if(dateValue.equals("")){
			dateText.setText(DateUtils.getToday());
		}else{
			dateText.setText(AppSession.getInstance().getReportDate());
		}
		if(AccountState.getInstance().getImagePath()!=null){
			avatarImage.setImageHttp(AccountState.getInstance().getImagePath());
		}
		if(firstShow){
			firstShow =false;
			initFragments();
			currentTab =0;
			updateTabSelection(0);
		}
	}
void initFragments(){
	FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
	for(int i=0;i<reportFragments.length;i++){
		// isAdded prevents adding a fragment twice; each is tagged with its index as a string, for
		// example "2" for the analysis report.
		if(reportFragments[i].isAdded()==false){
			transaction.add(R.id.framepanel,reportFragments[i],""+i);
		}
		if(i!=0){
			transaction.hide(reportFragments[i]);
		}else{
			transaction.show(reportFragments[i]);
		}
	}
	transaction.commit();
}
// The layout is inflated by the generated subclass
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	return null;
}

	}
