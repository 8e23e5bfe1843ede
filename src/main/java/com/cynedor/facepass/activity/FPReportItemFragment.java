/*
 * Shows one customer-traffic report page. requestReport reads the area, shop and date from the
 * AccountState and AppSession singletons, then one of three request methods sends a daily, weekly
 * or monthly query with its callback. refreshReport passes reportData through buildReportData to
 * get totals, gender and age-band counts and period-over-period percentages, then fills the text
 * views and icons, ranks the age bands and redraws both charts. The chart mode lives in
 * AppSession, so each show*Tab method restyles the tab row and also stores its mode, and
 * selectTab, initView and updateLineChart all dispatch on that stored value. View fields are null
 * until FPReportItemFragment_ binds them, so initView must run after that binding.
 */
package com.cynedor.facepass.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPMainCustomerData1;
import com.cynedor.facepass.bean.FPMainReportData1;
import com.cynedor.facepass.bean.FPReportData;
import com.cynedor.facepass.chart.CustomerChartHelper;
import com.cynedor.facepass.chart.DateUtils;
import com.cynedor.facepass.control.FPMainScrollView;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;

import java.util.ArrayList;

public class FPReportItemFragment extends Fragment {

    private final  String TAG = "FPReportItemFragment";
    FPMainScrollView scrollView = null;
    /**
     * Filled by requestReport from AppSession or AccountState and read by the three request
     * methods, so those methods should only run after requestReport has set these fields.
     */
    private String province = "";
    private String city = "";
    private String areaCode = "";
    /**
     * The report day as text; an empty session date is replaced by today's date before any
     * request.
     */
    private String date = "";
    boolean loaded = false;
    /**
     * Report period: requestReport treats 0 as daily, 1 as weekly and any other value as monthly,
     * while refreshReport sets the total's text size only for 0, 1 and 2.
     */
    private int period = 0;
    /**
     * Starts as a fresh object rather than null; refreshReport, the tab methods and
     * buildReportData all read its customer list.
     */
    FPMainReportData1 reportData = new FPMainReportData1();
    private String title = "";

    JKImageView changeIcon;
    TextView totalText;
    TextView personNumText;
    TextView changeText;
    TextView manCountText;
    TextView womanCountText;
    ImageView manRateIcon;
    ImageView womanRateIcon;
    TextView manRateText;
    TextView womanRateText;
    TextView childLabel;
    TextView youthText;
    ImageView youthRateIcon;
    TextView adultText;
    ImageView adultRateIcon;
    TextView middleText;
    ImageView middleRateIcon;
    TextView oldLabel;
    ImageView oldRateIcon;
    ImageView childRateIcon;
    LineChart lineChart;
    HorizontalBarChart barChart;
    TextView chartSetTab1;
    TextView chartSetTab2;
    LinearLayout totalDataLayout;
    LinearLayout lineChartLayout;

    TextView age1Text;
    TextView age2Text;
    TextView age3Text;
    TextView age4Text;
    TextView age5Text;
    TextView vipCountText;
    LinearLayout ageSetLayout3;
    LinearLayout ageSetLayout4;
    LinearLayout ageSetLayout5;

    TextView timeAgeText;
    TextView timeSexText;
    TextView ageSexText;

    void initView(){
        // The chart area's height is the portrait screen height minus the status bar and a 400dp
        // reserve. With a 1920-pixel height, a 60-pixel status bar and 400dp converting to 1200
        // pixels, the chart layout gets 660 pixels.
        int totalHeight = JKSystem.GetScreenOrientation(Configuration.ORIENTATION_PORTRAIT).y - JKSystem.GetRealStatusHeight() - JKConvert.DipToPx(400.0F);
        ViewGroup.LayoutParams lineLayoutParams = lineChartLayout.getLayoutParams();
        lineLayoutParams.height = totalHeight;
        lineChartLayout.setLayoutParams(lineLayoutParams);

        scrollView.setFooterMode(false, 0);
        scrollView.setFooterMode(false, 1);
        scrollView.setRefreshListener(new ReportItemFragmentCallback(this));
        // Restores the tab stored in AppSession; a mode outside 0 to 3 selects no tab and leaves
        // the chart untouched.
        if(AppSession.getInstance().getMode() == 0)
            showVipTab();
        else if(AppSession.getInstance().getMode() == 1)
            showAgeTab();
        else if(AppSession.getInstance().getMode() == 2)
            showSexTab();
        else if(AppSession.getInstance().getMode() == 3)
            showAgeSexTab();
    }

    protected void requestReport(int loadingFlag){
        Log.v(TAG, "UpdateDailyReport");
        JKBaseActivity currActivity = JKSystem.GetCurrentActivity();
        // Without a current activity nothing is requested and no loading state is cleared.
        if(currActivity ==  null)
            return;
        // With no account area code no request is made: flag 0 closes the activity's loading
        // dialog, flag 1 sets the scroll view's header state, and any other flag does nothing.
        if(AccountState.getInstance().getAreaCode().equals("")){
            if(loadingFlag ==0)
                currActivity.dismissLoading();
            else if(loadingFlag ==1)
                scrollView.setHeaderState(true, true);
        } else {
            province = AppSession.getInstance().getProvince();
            city = AppSession.getInstance().getCity();
            // A selected shop's area code takes precedence over the account's own area code.
            if(AppSession.getInstance().getShopData() != null)
                areaCode = AppSession.getInstance().getShopData().areacode;
            else
                areaCode = AccountState.getInstance().getAreaCode();
            date = AppSession.getInstance().getReportDate();
            if(date.equals("")){
                date = DateUtils.getToday();
            }
            Log.i("TAG",date);
            // Only flag 0 shows the blocking loading dialog; requests with any other flag go out
            // without it.
            if(loadingFlag ==0)
                currActivity.showLoading("正在加载报表...");

            // Period 0 sends a daily request, 1 a weekly one, and every other value falls through
            // to monthly.
            if(period == 0){
                requestDailyReport(loadingFlag);
            } else if(period == 1){
                requestWeeklyReport(loadingFlag);
            } else {
                requestMonthlyReport(loadingFlag);
            }
        }
    }
    protected void requestDailyReport(int loadingFlag){
        JKBaseActivity currActivity = JKSystem.GetCurrentActivity();
        // Sends the normalized report day together with the day before it as the comparison day;
        // the callback receives the activity and the loading flag.
        ApiRequests.buildCustomersDailyReportRequest(new ReportItemLoadCallback(this, currActivity, loadingFlag), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), DateUtils.normalizeDate(date), DateUtils.getPreviousDay(date),province, city, areaCode);
    }
    protected void requestWeeklyReport(int loadingFlag){
        JKBaseActivity currActivity = JKSystem.GetCurrentActivity();
        // Weekly query: the week number and year of date, then the previous week's number paired
        // with the year of a date one week earlier, so the comparison year comes from that earlier
        // date rather than from date, then the week's first and last day.
        ApiRequests.buildCustomersWeekReportRequest(new ReportItemListLoadCallback(this, currActivity, loadingFlag), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), DateUtils.getWeekOfYearOf(date), DateUtils.getYearOf(date), DateUtils.getPreviousWeekOfYearOf(date), DateUtils.getYearOf(DateUtils.getPreviousWeekDate(date)), DateUtils.getWeekStartOf(date), DateUtils.getWeekEndOf(date), province, city, areaCode);
    }
    protected void requestMonthlyReport(int loadingFlag){
        JKBaseActivity currActivity = JKSystem.GetCurrentActivity();
        // Monthly query: the month and year of date, then the previous month and the year, both
        // taken from the previous-month date, so a January report pairs with that date's year,
        // then the month's first and last day.
        ApiRequests.buildCustomersMonthReportRequest(new ReportItemDetailLoadCallback(this, currActivity, loadingFlag), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword(), DateUtils.getMonthOf(date), DateUtils.getYearOf(date), DateUtils.getMonthOf(DateUtils.getPreviousMonthDate(date)), DateUtils.getYearOf(DateUtils.getPreviousMonthDate(date)), DateUtils.getFirstDayOfMonthOf(date), DateUtils.getLastDayOfMonthOf(date), province, city, areaCode);

    }

    /**
     * VIP view: draws the total-versus-VIP trend, relabels the legend tabs as members and ordinary
     * customers, hides the three extra age legend rows and stores mode 0, so later refreshes
     * redraw the same chart.
     */
    void showVipTab() {
        CustomerChartHelper.showTotalAndVipTrend(lineChart, reportData.customer, period);
        vipCountText.setSelected(true);
        timeAgeText.setSelected(false);
        timeSexText.setSelected(false);
        ageSexText.setSelected(false);
        chartSetTab1.setText("会员");
        chartSetTab2.setText("普客");
        ageSetLayout3.setVisibility(View.GONE);
        ageSetLayout4.setVisibility(View.GONE);
        ageSetLayout5.setVisibility(View.GONE);
        AppSession.getInstance().setMode(0);

    }
    /**
     * The age view is the only tab that shows legend rows 3 to 5, because it needs five age-band
     * entries; its first two tabs read 0-18 and 19-29.
     */
    void showAgeTab() {
        CustomerChartHelper.showGenderAgeTrend(lineChart, reportData.customer, period);
        vipCountText.setSelected(false);
        timeAgeText.setSelected(true);
        timeSexText.setSelected(false);
        ageSexText.setSelected(false);
        chartSetTab1.setText("0-18岁");
        chartSetTab2.setText("19-29岁");
        ageSetLayout3.setVisibility(View.VISIBLE);
        ageSetLayout4.setVisibility(View.VISIBLE);
        ageSetLayout5.setVisibility(View.VISIBLE);
        AppSession.getInstance().setMode(1);
    }
    void showSexTab() {
        CustomerChartHelper.showGenderTrend(lineChart, reportData.customer, period);
        vipCountText.setSelected(false);
        timeAgeText.setSelected(false);
        timeSexText.setSelected(true);
        ageSexText.setSelected(false);
        chartSetTab1.setText("女");
        chartSetTab2.setText("男");
        ageSetLayout3.setVisibility(View.GONE);
        ageSetLayout4.setVisibility(View.GONE);
        ageSetLayout5.setVisibility(View.GONE);
        AppSession.getInstance().setMode(2);
    }
    void showAgeSexTab() {
        // Unlike the other three views, this chart is drawn without the period.
        CustomerChartHelper.showAgeDistribution(lineChart, reportData.customer);
        vipCountText.setSelected(false);
        timeAgeText.setSelected(false);
        timeSexText.setSelected(false);
        ageSexText.setSelected(true);
        chartSetTab1.setText("女");
        chartSetTab2.setText("男");
        ageSetLayout3.setVisibility(View.GONE);
        ageSetLayout4.setVisibility(View.GONE);
        ageSetLayout5.setVisibility(View.GONE);
        AppSession.getInstance().setMode(3);
    }
    /**
     * Uses the same dispatch as initView, for callers outside the fragment; a mode other than 0 to
     * 3 changes nothing.
     */
    public void selectTab(){
        if(AppSession.getInstance().getMode() == 0)
            showVipTab();
        else if(AppSession.getInstance().getMode() == 1)
            showAgeTab();
        else if(AppSession.getInstance().getMode() == 2)
            showSexTab();
        else if(AppSession.getInstance().getMode() == 3)
            showAgeSexTab();
    }

    /**
     * Stores the period and title. A page that is not current loads at once with flag 1, so no
     * loading dialog appears, while the current page makes no request here.
     */
    public void setReportParams(boolean currPage,int reportPeriod,String titleStr){
        period = reportPeriod;
        title = titleStr;
        if(!currPage)
            requestReport(1);
    }
    /**
     * Adds up every customer entry, then compares each figure with the previous-period fields.
     * Each rate is the percentage change truncated toward zero, or "100%" when the previous value
     * is 0. For example, 150 against 100 gives 0.5 and "50%", 50 against 100 gives "-50%", and an
     * empty list against 100 gives "-100%". Truncation turns a fall of less than one percent into
     * "0%", which callers show as a rise.
     */
    private  FPReportData buildReportData(FPMainReportData1 customerData){
        FPReportData result = new FPReportData();
        int total = 0,male =0, female = 0,childhood = 0, youth = 0,adults = 0,middle = 0,elderly = 0;
        for(FPMainCustomerData1 customer : customerData.customer){
            male += customer.malesage1+ customer.malesage2+ customer.malesage3+ customer.malesage4+ customer.malesage5;
            female += customer.femalesage1+ customer.femalesage2+ customer.femalesage3+ customer.femalesage4+ customer.femalesage5;
            // The headline total counts only VIPs, and it is compared against lastOrdinaryVips.
            total += customer.vips;
            // Each age group adds its band for both sexes, so male plus female always equals the
            // sum of the five groups.
            childhood += customer.malesage1+ customer.femalesage1;
            youth += customer.malesage2+ customer.femalesage2;
            adults += customer.malesage3+ customer.femalesage3;
            middle += customer.malesage4+ customer.femalesage4;
            elderly += customer.malesage5+ customer.femalesage5;
        }
        result.total = total;
        result.male = male;
        result.female = female;
        result.ageDistribution.childhood = childhood;
        result.ageDistribution.youth = youth;
        result.ageDistribution.adults = adults;
        result.ageDistribution.middle = middle;
        result.ageDistribution.elderly = elderly;

        float change = 0;
        int lastTotal = customerData.lastOrdinaryVips;
        if(lastTotal != 0)
            change = (float)(result.total -lastTotal) / lastTotal;
        result.rate = lastTotal == 0 ? "100%" : (int)(change * 100) + "%";

        // The previous gender totals are rebuilt from the five per-band previous fields, in the
        // same way as the current sums above.
        int lastMale = customerData.lastOrdinaryMalesage1 + customerData.lastOrdinaryMalesage2 +customerData.lastOrdinaryMalesage3
                + customerData.lastOrdinaryMalesage4 + customerData.lastOrdinaryMalesage5;
        int lastFemale = customerData.lastOrdinaryFemalesage1 + customerData.lastOrdinaryFemalesage2 +customerData.lastOrdinaryFemalesage3
                + customerData.lastOrdinaryFemalesage4 + customerData.lastOrdinaryFemalesage5;

        float manRate = 0;
        //male
        if(lastMale != 0)
            manRate = (float)(result.male -lastMale) / lastMale;
        result.maleRate = lastMale == 0 ? "100%" : (int)(manRate * 100) + "%";
        // female
        float womanRate = 0;
        if(lastFemale != 0)
            womanRate = (float)(result.female -lastFemale) / lastFemale;
        result.femaleRate = lastFemale == 0 ? "100%" : (int)(womanRate * 100) + "%";

        //age

        int lastChildhood = customerData.lastOrdinaryMalesage1 + customerData.lastOrdinaryFemalesage1;
        int lastYouth = customerData.lastOrdinaryMalesage2 + customerData.lastOrdinaryFemalesage2;
        int lastAdults = customerData.lastOrdinaryMalesage3 + customerData.lastOrdinaryFemalesage3;
        int lastMiddle = customerData.lastOrdinaryMalesage4 + customerData.lastOrdinaryFemalesage4;
        int lastElderly = customerData.lastOrdinaryMalesage5 + customerData.lastOrdinaryFemalesage5;
        float changeChildhood = 0;
        if(lastChildhood != 0)
            changeChildhood = (float)(childhood - lastChildhood) / lastChildhood;
        float changeYouth = 0;
        if(lastYouth != 0)
            changeYouth = (float)(youth - lastYouth) / lastYouth;
        float changeAdults = 0;
        if(lastAdults != 0)
            changeAdults = (float)(adults - lastAdults) / lastAdults;
        float changeMiddle = 0;
        if(lastMiddle != 0)
            changeMiddle = (float)(middle - lastMiddle) / lastMiddle;
        float changeElderly = 0;
        if(lastElderly != 0)
            changeElderly = (float)(elderly - lastElderly) / lastElderly;
        result.ageDistribution.childRate = lastChildhood == 0 ? "100%" : (int)(changeChildhood * 100) + "%";
        result.ageDistribution.youthRate = lastYouth == 0 ? "100%" : (int)(changeYouth * 100) + "%";
        result.ageDistribution.adultsRate = lastAdults == 0 ? "100%" : (int)(changeAdults * 100) + "%";
        result.ageDistribution.middleRate = lastMiddle == 0 ? "100%" : (int)(changeMiddle * 100) + "%";
        result.ageDistribution.elderlyRate = lastElderly == 0 ? "100%" : (int)(changeElderly * 100) + "%";

        return result;
    }
    final void refreshReport(){
        // The derived figures are rebuilt from reportData on every refresh; nothing is kept
        // between calls.
        FPReportData result = buildReportData(reportData);
        barChart.setVisibility(View.VISIBLE);
        totalText.setText(JKConvert.toString(result.total));
        // The person count is male plus female, which can differ from the VIP-based total shown
        // above it.
        personNumText.setText("总人数：" + (result.male + result.female));
        changeText.setText(result.rate);
        // Any rate without a leading minus, including "0%" and "100%", shows the rise icon.
        if(result.rate.startsWith("-"))
            changeIcon.setImageResource(R.mipmap.dk_drop);
        else
            changeIcon.setImageResource(R.mipmap.home_risen);
        manCountText.setText(JKConvert.toString(result.male));
        womanCountText.setText(JKConvert.toString(result.female));
        manRateText.setText(result.maleRate);
        womanRateText.setText(result.femaleRate);
        manRateIcon.setVisibility(View.VISIBLE);
        womanRateIcon.setVisibility(View.VISIBLE);
        // Both gender rows follow one rule: a falling rate gets the dk_drop_man icon and the first
        // colour, and any other rate gets the dk_drop_woman icon and the second colour, whichever
        // gender the row shows.
        if(result.maleRate.startsWith("-")){
            manRateIcon.setImageResource(R.mipmap.dk_drop_man);
            manRateText.setTextColor(0xFF92BFF5);
        } else {
            manRateIcon.setImageResource(R.mipmap.dk_drop_woman);
            manRateText.setTextColor(0xFFFF3844);
        }
        if(result.femaleRate.startsWith("-")){
            womanRateIcon.setImageResource(R.mipmap.dk_drop_man);
            womanRateText.setTextColor(0xFF92BFF5);
        } else {
            womanRateIcon.setImageResource(R.mipmap.dk_drop_woman);
            womanRateText.setTextColor(0xFFFF3844);
        }
        // Each age label shows its band name with that band's rate on a second line.
        showAgeChange(childLabel, childRateIcon, "0-18岁", result.ageDistribution.childRate);
        showAgeChange(youthText, youthRateIcon, "19-29岁", result.ageDistribution.youthRate);
        showAgeChange(adultText, adultRateIcon, "30-39岁", result.ageDistribution.adultsRate);
        showAgeChange(middleText, middleRateIcon, "40-49岁", result.ageDistribution.middleRate);
        showAgeChange(oldLabel, oldRateIcon, "50岁以上", result.ageDistribution.elderlyRate);

        if(reportData != null){
            // Recounts visitors per age band across both sexes, to rank the bands for the five age
            // label rows.
            int[] age = {0,0,0,0,0};
            for(FPMainCustomerData1 children : reportData.customer){
                age[0] += children.femalesage1 + children.malesage1;
                age[1] += children.femalesage2 + children.malesage2;
                age[2] += children.femalesage3 + children.malesage3;
                age[3] += children.femalesage4 + children.malesage4;
                age[4] += children.femalesage5 + children.malesage5;
            }
            String[] ageList = {"0-18岁", "19-29岁", "30-39岁", "40-49岁", "50岁以上"};
            // sort age groups by visitor count, largest first
            for (int x = 0; x < age.length; x++) {
                // An exchange sort swaps counts and labels together, and only a strictly larger
                // later count causes a swap. Counts 5, 9, 2, 9, 1 end as 9, 9, 5, 2, 1, with
                // labels 19-29, 40-49, 0-18, 30-39 and 50+.
                for (int y = x + 1; y < age.length; y++) {
                    if (age[x] < age[y]) {
                        int temp = age[x];
                        age[x] = age[y];
                        age[y] = temp;
                        String tempString = ageList[x];
                        ageList[x] = ageList[y];
                        ageList[y] = tempString;
                    }
                }
            }
            age1Text.setText(ageList[0]);
            age2Text.setText(ageList[1]);
            age3Text.setText(ageList[2]);
            age4Text.setText(ageList[3]);
            age5Text.setText(ageList[4]);
            // Both charts take the full customer list; the line chart chooses its drawing from the
            // stored mode.
            updateBarChart(reportData.customer);
            updateLineChart(reportData.customer);
        } else {
            updateBarChart(new ArrayList<FPMainCustomerData1>());
            updateLineChart(new ArrayList<FPMainCustomerData1>());
        }
        // The total's text shrinks from 45 to 40 to 35 for periods 0, 1 and 2; any other period
        // keeps the previous size.
        if(period == 0){
            totalText.setTextSize(45);
        } else if(period == 1){
            totalText.setTextSize(40);
        } else if(period == 2){
            totalText.setTextSize(35);
        }
    }

    /**
     * An age band's label with its change against the previous period under it, and the rise or
     * drop icon beside it.
     */
    private void showAgeChange(TextView label, ImageView icon, String band, String rate) {
        label.setText(band + "\n" + rate);
        icon.setImageResource(rate.startsWith("-") ? R.mipmap.dk_drop : R.mipmap.home_risen);
        icon.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the line chart for the mode stored in AppSession without changing tab selection or
     * labels, unlike the show*Tab methods.
     */
    private void updateLineChart(ArrayList<FPMainCustomerData1> customers) {
        if(AppSession.getInstance().getMode() == 0)
            CustomerChartHelper.showTotalAndVipTrend(lineChart, customers,period);
        else if(AppSession.getInstance().getMode() == 1)
            CustomerChartHelper.showGenderAgeTrend(lineChart, customers, period);
        else if(AppSession.getInstance().getMode() == 2)
            CustomerChartHelper.showGenderTrend(lineChart, customers, period);
        else if(AppSession.getInstance().getMode() == 3)
            CustomerChartHelper.showAgeDistribution(lineChart, customers);
    }
    private void updateBarChart(ArrayList<FPMainCustomerData1> customers) {
        // The bar chart ignores the mode and always shows the gender-by-age breakdown.
        CustomerChartHelper.populateGenderAgeBar(barChart, customers);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view; FPReportItemFragment_ inflates the report layout whenever this returns
        // null.
        return null;
    }
}
