/*
 * Shows a week chart and a month chart of analysis data, with three tabs (VIP, rate, sale) that
 * choose which series both charts draw. Once views are bound, setupLayout sizes the chart
 * container and connects the scroll view's pull-to-refresh to the paging listener. On its first
 * call only, it also starts a refresh. loadData reads the report date, province and city from
 * AppSession, sets the week and month titles, and sends a week request and a month request. Each
 * tab handler redraws both charts from chart1Data and chart2Data using the current tabIndex.
 */
package com.cynedor.facepass.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.config.JKSystem;
import com.cynedor.facepass.bean.FPAnalysisReportData1;
import com.cynedor.facepass.chart.CustomerChartHelper;
import com.cynedor.facepass.chart.DateUtils;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.control.FPMainScrollView;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

import java.util.ArrayList;

public class FPAnalysisReportFragment extends FPBaseReportFragment
{
	// ----------------------UI 界面区----------------------
	LineChart lcChart1;
	LineChart lcChart2;
	LinearLayout vlLineChart; // 图表容器
	FPMainScrollView fpmsvScroll;
	TextView tvWeekTitle;
	TextView tvMonthTitle;
	TextView tvVipAnalysis; //tab0
	TextView tvRateAnalysis; //tab1
	TextView tvSaleAnalysis; //tab2

	// ----------------------UI 界面变量区----------------------

	// ----------------------Variable 成员变量区----------------------
	private String province = "";
	private String city = "";
	private String selectedDate = "";
	/**
	 * Current tab: 0 is VIP, 1 is rate, 2 is sale; the same index is passed for both charts so
	 * they always show the same series.
	 */
	int tabIndex = 0;
	// ----------------------Variable 成员变量区----------------------

	// ----------------------Control 控制变量区----------------------
	private boolean initialized = false;
	// ----------------------Control 控制变量区----------------------

	// ----------------------Data 数据变量区----------------------
	ArrayList<FPAnalysisReportData1> chart1Data = new ArrayList<FPAnalysisReportData1>();
	ArrayList<FPAnalysisReportData1> chart2Data = new ArrayList<FPAnalysisReportData1>();

	// ----------------------Data 数据变量区----------------------

	// ----------------------LifeCycle 生命周期函数区----------------------
	void setupLayout()
	{
		// Container height is the portrait screen height minus the status bar and minus
		// DipToPx(400); e.g. with a screen height of 1920, a status bar of 60 and DipToPx(400)
		// giving 1200, the charts get 660.
		int height = JKSystem.GetScreenOrientation(Configuration.ORIENTATION_PORTRAIT).y - JKSystem.GetRealStatusHeight() - JKConvert.DipToPx(400.0F);
		ViewGroup.LayoutParams vlChart = vlLineChart.getLayoutParams();
		vlChart.height = height;
		vlLineChart.setLayoutParams(vlChart);

		// Load-more is turned off; loads come from the header pull or from code (startRefresh),
		// both through the paging listener.
		fpmsvScroll.setFooterMode(false, 0);
		fpmsvScroll.setRefreshListener(new AnalysisReportPagingListener(this));

		// Runs on every view binding, so a recreated view always starts on the VIP tab and shows
		// whatever data is already in the lists.
		selectWeekTab();

		// Only the first binding triggers a refresh; later bindings depend on refresh() or a
		// manual pull.
		if (!initialized) {
			initialized = true;
			fpmsvScroll.startRefresh();
		}

	}
	// ----------------------LifeCycle 生命周期函数区----------------------

	// ----------------------Override 重写函数区----------------------
	//重写refresh
	@Override
	public void refresh()
	{
		// fpmsvScroll is null until views are bound, so the base class handles the request until
		// then.
		if (fpmsvScroll != null) {
			fpmsvScroll.startRefresh();
		} else {
			super.refresh();
		}
	}

	/**
	 * The pageIndex argument is not used: every load covers the week and the month of the report
	 * date.
	 */
	@Override
	protected void loadData(int pageIndex)
	{
		String areaCode = AccountState.getInstance().getAreaCode();
		// Without an area code no request can be built, so setHeaderState(true, true) is applied
		// and nothing is sent.
		if (areaCode.equals("")) {
			fpmsvScroll.setHeaderState(true, true);
			return;
		}

		selectedDate = AppSession.getInstance().getReportDate();
		// An empty session date falls back to today, so the titles and both requests always have a
		// date.
		if (selectedDate.equals("")) {
			selectedDate = DateUtils.getToday();
		}

		// Produces a title such as 第12周 followed by the week's start label and end day; the month
		// title reads like 3月份.
		tvWeekTitle.setText("第" + DateUtils.getWeekOfYearOf(selectedDate) + "周  " + DateUtils.getWeekStartLabel(selectedDate) + "-"
					+ DateUtils.getWeekEndDayOf(selectedDate));
		tvMonthTitle.setText(DateUtils.getMonthOf(selectedDate) + "月份");

		province = AppSession.getInstance().getProvince();
		city = AppSession.getInstance().getCity();

		// Both requests carry the same credentials, normalized date, province, city and area code
		// but use separate callbacks, one for the week and one for the month.
		ApiRequests.buildWeekDataRequest(new AnalysisReportLoadCallback(this), AccountState.getInstance().getUsername(),
					AccountState.getInstance().getPassword(), DateUtils.normalizeDate(selectedDate), province, city, areaCode);
		ApiRequests.buildMonthDataRequest(new AnalysisReportRefreshCallback(this), AccountState.getInstance().getUsername(),
					AccountState.getInstance().getPassword(), DateUtils.normalizeDate(selectedDate), province, city, areaCode);
	}

	/**
	 * Returns null so that the subclass inflates the layout itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return null;
	}

	// ----------------------Override 重写函数区----------------------

	// ----------------------Event 事件函数区----------------------
	void selectWeekTab()
	{
		tabIndex = 0;
		CustomerChartHelper.showAnalysisTrend(lcChart1, chart1Data, tabIndex);
		CustomerChartHelper.showAnalysisTrend(lcChart2, chart2Data, tabIndex);

		// Exactly one tab label is marked selected; the other two handlers mirror this with their
		// own index.
		tvVipAnalysis.setSelected(true);
		tvRateAnalysis.setSelected(false);
		tvSaleAnalysis.setSelected(false);
	}

	void selectRateTab()
	{
		tabIndex = 1;
		CustomerChartHelper.showAnalysisTrend(lcChart1, chart1Data, tabIndex);
		CustomerChartHelper.showAnalysisTrend(lcChart2, chart2Data, tabIndex);

		tvVipAnalysis.setSelected(false);
		tvRateAnalysis.setSelected(true);
		tvSaleAnalysis.setSelected(false);
	}

	void selectSaleTab()
	{
		tabIndex = 2;
		CustomerChartHelper.showAnalysisTrend(lcChart1, chart1Data, tabIndex);
		CustomerChartHelper.showAnalysisTrend(lcChart2, chart2Data, tabIndex);

		tvVipAnalysis.setSelected(false);
		tvRateAnalysis.setSelected(false);
		tvSaleAnalysis.setSelected(true);
	}
	// ----------------------Event 事件函数区----------------------
}
