/*
 * Renders a ranking of areas for one of four metrics: traffic, average spend per customer,
 * conversion rate or sales. loadData picks a daily, weekly or monthly request by reportType and
 * sends it with the session date, province, city and area code and a DetailReportCallback.
 * Rendering uses the first entry of reportDataList. Each tab selection clears every row, refills
 * the top-five, own-store and bottom-three rows for its metric through fillReport, and saves the
 * tab index in AppSession so restoreTab can select it again. initReport must run only after the
 * view fields are bound, because it touches them directly.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynedor.facepass.bean.FPShopTopReportData1;
import com.cynedor.facepass.control.FPMainScrollView;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.chart.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class FPDetailReportItemFragment extends FPBaseReportFragment {
    /**
     * The four tab headers; the select methods keep exactly one of them selected.
     */
    TextView vipTab;
    TextView perTab;
    TextView rateTab;
    TextView saleTab;

    /**
     * Table rows: topN are the five best areas, lastN the three worst and myStore the user's own
     * area. Name, Normal and Vip are the columns, and the Title views label the two value columns
     * of each block.
     */
    TextView top3Vip;
    TextView top3Name;
    TextView top2Name;
    TextView myStoreNormal;
    TextView last2Name;
    TextView top4Vip;
    TextView top2Normal;
    TextView lastTitleNormal;
    TextView top1Name;
    TextView myStoreRank;
    TextView last3Vip;
    TextView top4Normal;
    TextView top4Name;
    TextView top5Name;
    TextView myStoreTitleNormal;
    TextView myStoreTitleVip;
    TextView topTitleNormal;
    TextView top5Normal;
    TextView last2Vip;
    TextView top3Normal;
    TextView last1Name;
    TextView myStoreName;
    TextView last1Normal;
    LinearLayout myStoreLayout;

    TextView last2Normal;
    TextView myStoreVip;
    TextView top5Vip;
    TextView lastTitleVip;
    TextView last1Vip;
    /**
     * Pull-to-refresh container; its refresh goes to ReportScrollListener, and loadData ends its
     * header state when no area code is set.
     */
    FPMainScrollView scrollView;
    TextView last3Name;
    TextView top2Vip;
    TextView last3Normal;
    TextView top1Normal;
    TextView topTitleVip;
    TextView top1Vip;

    /**
     * Request parameters; loadData reloads them from the sessions before every fetch.
     */
    private String date = "";
    private String province = "";
    private String city = "";

    private String areaCode = "";
    /**
     * Chooses the fetch in loadData: 0 daily, 1 weekly (the default), 2 monthly; any other value
     * sends no request.
     */
    private int reportType = 1;

    /**
     * Report results; showReport draws only the entry at index 0.
     */
    ArrayList<FPShopTopReportData1> reportDataList = new ArrayList<>();

    int tabIndex = 0; // 0 -> traffic, 1 -> average per customer, 2 -> conversion rate, 3 -> sales
    /**
     * Writes one metric into the table, with type following tabIndex. Each branch sets the six
     * column titles, then sorts the top and bottom lists in place with a ReportItemComparator for
     * that type, and copies at most 5 and 3 entries into the rows. Rows beyond a short list keep
     * the blank text that clearReport left, and entries past the fifth or third are not shown. A
     * null list or null myData leaves its rows blank.
     */
    private void fillReport(int type, FPShopTopReportData1 o)
    {

        // The own-store row is shown only for the two permission names checked here; for any other
        // name it is set to GONE and takes no space.
        if (AccountState.getInstance().getPermission().cname.equals("店员")
                ||
            (AccountState.getInstance().getPermission().cname.equals("店长"))
           ) {
            myStoreLayout.setVisibility(View.VISIBLE);
        }
        else {
            myStoreLayout.setVisibility(View.GONE);
        }

        // Arrays let index i address row i; for the titles, index 0 is the top block, 1 the own
        // store and 2 the bottom block.
        TextView[] titleNormal = {topTitleNormal, myStoreTitleNormal, lastTitleNormal};
        TextView[] titleVip = {topTitleVip, myStoreTitleVip, lastTitleVip};
        TextView[] top5Name = {top1Name, top2Name, top3Name, top4Name, this.top5Name};
        TextView[] top5Normal = {this.top1Normal, this.top2Normal, this.top3Normal, this.top4Normal, this.top5Normal};
        TextView[] top5Vip = {this.top1Vip, this.top2Vip, this.top3Vip, this.top4Vip, this.top5Vip};

        TextView[] last3Name = {this.last1Name, this.last2Name, this.last3Name};
        TextView[] last3Normal = {this.last1Normal, this.last2Normal, this.last3Normal};
        TextView[] last3Vip = {this.last1Vip, this.last2Vip, this.last3Vip};

        if (type == 1) {

            for (int i = 0; i < 3; i ++) {
                titleNormal[i].setText("平均客单价");
                titleVip[i].setText("会员客单价");
            }


            if (o.avgPerTop5Data != null)
            {

                // Collections.sort reorders the list held by o itself, so the sorted order remains
                // when the user switches back to this tab.
                Collections.sort(o.avgPerTop5Data, new ReportItemComparator(this, type));
                for (int i = 0; i < o.avgPerTop5Data.size() && i < 5; i ++) {
                    top5Name[i].setText(o.avgPerTop5Data.get(i).areaName);
                    // "#0.00" always gives two decimals and at least one integer digit: 36.5
                    // becomes "36.50" and 0.25 stays "0.25".
                    top5Normal[i].setText("" + new DecimalFormat("#0.00").format(o.avgPerTop5Data.get(i).avgPer) );
                    top5Vip[i].setText("" + new DecimalFormat("#0.00").format(o.avgPerTop5Data.get(i).avgVipPer) );
                }

            }

            if (o.myData != null) {
                myStoreName.setText(o.myData.areaName);
                myStoreNormal.setText("" + new DecimalFormat("#0.00").format(o.myData.avgPer) );
                myStoreVip.setText("" + new DecimalFormat("#0.00").format(o.myData.avgVipPer) );

                // Each metric has its own rank field: myPerCount here, then myRateCount,
                // mySalesCount and myVipsCount in the other branches.
                myStoreRank.setText("排名" + o.myData.myPerCount);
            }

            if (o.avgPerLater3Data != null) {
                Collections.sort(o.avgPerLater3Data, new ReportItemComparator(this, type));

                for (int i = 0; i < o.avgPerLater3Data.size() && i < 3; i ++) {
                    last3Name[i].setText(o.avgPerLater3Data.get(i).areaName);
                    last3Normal[i].setText("" + new DecimalFormat("#0.00").format(o.avgPerLater3Data.get(i).avgPer) );
                    last3Vip[i].setText("" + new DecimalFormat("#0.00").format(o.avgPerLater3Data.get(i).avgVipPer) );
                }
            }


        }
        else if (type == 2) {

            for (int i = 0; i < 3; i ++) {
                titleNormal[i].setText("总转化率");
                titleVip[i].setText("会员转化率");
            }

            if (o.avgRateTop5Data != null)
            {

                Collections.sort(o.avgRateTop5Data, new ReportItemComparator(this, type));

                for (int i = 0; i < o.avgRateTop5Data.size() && i < 5; i ++) {
                    top5Name[i].setText(o.avgRateTop5Data.get(i).areaName);
                    // Rates are fractions scaled to percent, so 0.256 is shown as "25.60%".
                    top5Normal[i].setText(new DecimalFormat("#0.00").format(o.avgRateTop5Data.get(i).avgRate * 100.0) + "%");
                    top5Vip[i].setText(new DecimalFormat("#0.00").format(o.avgRateTop5Data.get(i).avgVipRate * 100.0) + "%");
                }

            }

            if (o.myData != null) {
                myStoreName.setText(o.myData.areaName);
                myStoreNormal.setText(new DecimalFormat("#0.00").format(o.myData.avgRate * 100.0) + "%");
                myStoreVip.setText(new DecimalFormat("#0.00").format(o.myData.avgVipRate * 100.0) + "%");

                myStoreRank.setText("排名" + o.myData.myRateCount);
            }

            if (o.avgRateLater3Data != null) {
                Collections.sort(o.avgRateLater3Data, new ReportItemComparator(this, type));

                for (int i = 0; i < o.avgRateLater3Data.size() && i < 3; i ++) {
                    last3Name[i].setText(o.avgRateLater3Data.get(i).areaName);
                    last3Normal[i].setText(new DecimalFormat("#0.00").format(o.avgRateLater3Data.get(i).avgRate * 100.0) + "%");
                    last3Vip[i].setText(new DecimalFormat("#0.00").format(o.avgRateLater3Data.get(i).avgVipRate * 100.0) + "%");
                }
            }

        }
        else if (type == 3) {

            for (int i = 0; i < 3; i ++) {
                titleNormal[i].setText("总销售额");
                titleVip[i].setText("会员销售额");
            }

            if (o.sumSalesTop5Data != null)
            {

                Collections.sort(o.sumSalesTop5Data, new ReportItemComparator(this, type));

                for (int i = 0; i < o.sumSalesTop5Data.size() && i < 5; i ++) {
                    top5Name[i].setText(o.sumSalesTop5Data.get(i).areaName);
                    // Sales are printed by plain string concatenation with no DecimalFormat, so
                    // their text follows Java's default conversion for the field's type.
                    top5Normal[i].setText("" + o.sumSalesTop5Data.get(i).sales);
                    top5Vip[i].setText("" + o.sumSalesTop5Data.get(i).vipsales);
                }

            }

            if (o.myData != null) {
                myStoreName.setText(o.myData.areaName);
                myStoreNormal.setText("" + o.myData.sales);
                myStoreVip.setText("" + o.myData.vipsales);

                myStoreRank.setText("排名" + o.myData.mySalesCount);
            }

            if (o.sumSalesLater3Data != null) {
                Collections.sort(o.sumSalesLater3Data, new ReportItemComparator(this, type));

                for (int i = 0; i < o.sumSalesLater3Data.size() && i < 3; i ++) {
                    last3Name[i].setText(o.sumSalesLater3Data.get(i).areaName);
                    last3Normal[i].setText("" + o.sumSalesLater3Data.get(i).sales);
                    last3Vip[i].setText("" + o.sumSalesLater3Data.get(i).vipsales);
                }
            }

        }
        else if (type == 0)
        {

            for (int i = 0; i < 3; i ++) {
                titleNormal[i].setText("总人流量");
                titleVip[i].setText("会员人流量");
            }

            if (o.vipsTop5Data != null)
            {

                Collections.sort(o.vipsTop5Data, new ReportItemComparator(this, type));

                for (int i = 0; i < o.vipsTop5Data.size() && i < 5; i ++) {
                    top5Name[i].setText(o.vipsTop5Data.get(i).areaName);
                    // Traffic rows show enters in the normal column and vips in the member column.
                    top5Normal[i].setText("" + o.vipsTop5Data.get(i).enters);
                    top5Vip[i].setText("" + o.vipsTop5Data.get(i).vips);
                }

            }

            if (o.myData != null) {
                myStoreName.setText(o.myData.areaName);
                myStoreNormal.setText("" + o.myData.enters);
                myStoreVip.setText("" + o.myData.vips);

                myStoreRank.setText("排名" + o.myData.myVipsCount);
            }


            if (o.vipsLater3Data != null) {
                Collections.sort(o.vipsLater3Data, new ReportItemComparator(this, type));

                for (int i = 0; i < o.vipsLater3Data.size() && i < 3; i ++) {
                    last3Name[i].setText(o.vipsLater3Data.get(i).areaName);
                    last3Normal[i].setText("" + o.vipsLater3Data.get(i).enters);
                    last3Vip[i].setText("" + o.vipsLater3Data.get(i).vips);
                }
            }


        }
    }

    /**
     * Redraws from the results already held, without a request. Every row is blanked first so that
     * values from the previous metric cannot remain, and then the first entry is drawn; with an
     * empty list the table stays blank.
     */
    final void showReport(int tabIndex)
    {
        clearReport();
        if (reportDataList.size() > 0) {
            FPShopTopReportData1 o1 = reportDataList.get(0);

            fillReport(tabIndex, o1);
        }

    }



    /**
     * Empties every row and the own-store rank. The column titles are not cleared, because
     * fillReport overwrites them.
     */
    private void clearReport()
    {
        TextView[] top5Name = {top1Name, top2Name, top3Name, top4Name, this.top5Name};
        TextView[] top5Normal = {this.top1Normal, this.top2Normal, this.top3Normal, this.top4Normal, this.top5Normal};
        TextView[] top5Vip = {this.top1Vip, this.top2Vip, this.top3Vip, this.top4Vip, this.top5Vip};

        TextView[] last3Name = {this.last1Name, this.last2Name, this.last3Name};
        TextView[] last3Normal = {this.last1Normal, this.last2Normal, this.last3Normal};
        TextView[] last3Vip = {this.last1Vip, this.last2Vip, this.last3Vip};


        for (int i = 0; i < top5Name.length; i ++) {
            top5Name[i].setText("");
            top5Normal[i].setText("");
            top5Vip[i].setText("");
        }

        myStoreName.setText("");
        myStoreNormal.setText("");
        myStoreVip.setText("");
        myStoreRank.setText("");

        for (int i = 0; i < last3Name.length; i ++) {
            last3Name[i].setText("");
            last3Normal[i].setText("");
            last3Vip[i].setText("");
        }

    }


    /**
     * Returns null; FPDetailReportItemFragment_ inflates the layout when it gets this null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        return null;
    }

    /**
     * The three fetch methods differ only in the period they request. Each one passes a new
     * DetailReportCallback bound to this fragment, the account credentials, the normalized date,
     * province, city and areaCode.
     */
    private void fetchDailyReport()
    {
        ApiRequests.buildSalesShopTopDailyReportRequest(new DetailReportCallback(this),
                AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(), DateUtils.normalizeDate(date), province, city, areaCode);

    }

    private void fetchWeeklyReport()
    {
        ApiRequests.buildSalesShopTopWeekReportRequest(new DetailReportCallback(this),
                AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(), DateUtils.normalizeDate(date), province, city, areaCode);

    }

    private void fetchMonthlyReport()
    {
        ApiRequests.buildSalesShopTopMonthReportRequest(new DetailReportCallback(this),
                AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(), DateUtils.normalizeDate(date), province, city, areaCode);

    }

    /**
     * Sets up the bound views: own-store visibility by role, no footer on the scroll view,
     * ReportScrollListener for refresh, and then the traffic tab. Selecting that tab stores status
     * 0 in AppSession, which replaces any tab saved before.
     */
    void initReport() {

        if (AccountState.getInstance().getPermission().cname.equals("店员")
                ||
            (AccountState.getInstance().getPermission().cname.equals("店长"))
           ) {
            myStoreLayout.setVisibility(View.VISIBLE);
        }
        else {
            myStoreLayout.setVisibility(View.GONE);
        }


        scrollView.setFooterMode(false, 0);

        scrollView.setRefreshListener(new ReportScrollListener(this));


        selectVipTab();

    }

    /**
     * The index parameter is not read here; the period comes from reportType alone.
     */
    @Override
    protected void loadData(int index)
    {

        // Without an area code, no request is sent; the refresh that started this load is ended
        // (starting another would call back into loadData without end).
        if (AccountState.getInstance().getAreaCode().equals("")) {
            if (scrollView != null) {
                scrollView.setHeaderState(true, true);
            }

            return;
        }

        areaCode = AccountState.getInstance().getAreaCode();

        // date, province and city are taken from these session values as they stand. An empty
        // first value falls back to today's date, which the fetch methods pass through
        // DateUtils.normalizeDate.
        date = AppSession.getInstance().getReportDate();
        if (date.equals("")) {
            date = DateUtils.getToday();
        }
        province = AppSession.getInstance().getProvince();
        city = AppSession.getInstance().getCity();

        if (reportType == 0) {
            fetchDailyReport();
        } else if (reportType == 1) {
            fetchWeeklyReport();
        } else if (reportType == 2) {
            fetchMonthlyReport();
        }




    }
    /**
     * Stores the period for the next load. When contains is false it reloads at once; when it is
     * true, only the type is stored.
     */
    public void setReportType(boolean contains, int reportType, String code)
    {
        this.reportType = reportType;

        if (!contains) loadData(1);


    }

    /**
     * Selects again the tab that the last select call saved; a stored status outside 0 to 3
     * changes nothing.
     */
    public void restoreTab()
    {
        if (AppSession.getInstance().getStatus() == 0) {
            selectVipTab();
        } else if (AppSession.getInstance().getStatus() == 1) {
            selectPerTab();
        } else if (AppSession.getInstance().getStatus() == 2) {
            selectRateTab();
        } else if (AppSession.getInstance().getStatus() == 3) {
            selectSaleTab();
        }
    }

    /**
     * Each select method follows the same order: set tabIndex, redraw, mark only its own tab as
     * selected, then save the index to AppSession for restoreTab.
     */
    void selectVipTab()
    {
        tabIndex = 0;
        showReport(tabIndex);

        vipTab.setSelected(true);
        perTab.setSelected(false);
        rateTab.setSelected(false);
        saleTab.setSelected(false);

        AppSession.getInstance().setStatus(tabIndex);
    }

    void selectPerTab()
    {
        tabIndex = 1;
        showReport(tabIndex);

        vipTab.setSelected(false);
        perTab.setSelected(true);
        rateTab.setSelected(false);
        saleTab.setSelected(false);

        AppSession.getInstance().setStatus(tabIndex);
    }


    /**
     * When the scroll view is bound, this only ends its footer state and sends no request; before
     * binding, the base refresh runs instead.
     */
    @Override
    public void refresh()
    {
        if (scrollView != null) {
            scrollView.onFooterComplete();
        } else
        {
            super.refresh();
        }
    }

    void selectRateTab()
    {
        tabIndex = 2;

        showReport(tabIndex);

        vipTab.setSelected(false);
        perTab.setSelected(false);
        rateTab.setSelected(true);
        saleTab.setSelected(false);

        AppSession.getInstance().setStatus(tabIndex);
    }

    void selectSaleTab()
    {
        tabIndex = 3;
        showReport(tabIndex);

        vipTab.setSelected(false);
        perTab.setSelected(false);
        rateTab.setSelected(false);
        saleTab.setSelected(true);

        AppSession.getInstance().setStatus(tabIndex);

    }

}
