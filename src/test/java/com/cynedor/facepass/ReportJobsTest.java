/*
 * Robolectric tests that drive the main screen's report tab against the test server's store. Each
 * test works out its expected figures from the store's captures and sales, then compares them with
 * the text and chart data the app's views show. login() signs in through the app's own request
 * builder and parser, and the push tests reuse it. openMain() builds the main screen and waits for
 * the day page's first load. page() and list() find pager pages by their "android:switcher"
 * fragment tag. The location and date pickers run as separate activities, and returnTo hands their
 * results back.
 */
package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cynedor.facepass.activity.FPAnalysisReportFragment_;
import com.cynedor.facepass.activity.FPCascadeActivity_;
import com.cynedor.facepass.activity.FPDatePickerActivity_;
import com.cynedor.facepass.activity.FPDetailReportFragment_;
import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.activity.FPReportFragment_;
import com.cynedor.facepass.activity.FPTotalReportFragment_;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.prefs.AppSession;
import com.dalbeto.callback.HttpListener;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.DataSet;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Store;

/** The report tab's three reports and the tab's location and date, from the main screen after login. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest extends AppTestBase {
  /**
   * The two shop area codes the reports cover until one shop is chosen; the assertions read
   * 1001001 as 南山店 and 1001002 as 天河店.
   */
  private static final List<String> BOTH = Arrays.asList("1001001", "1001002");
  /**
   * ISO yyyy-MM-dd text, so plain string compareTo orders it against the date part of a capture's
   * imageTime.
   */
  private static final String TODAY = LocalDate.now().toString();

  /** The brand admin logs in through the app's own request and parser (as the login screen does). */
  static void login() {
    // A one-element array lets the anonymous listener hand back its answer; it stays null until
    // either callback runs, which is what the wait below polls.
    String[] result = new String[1];
    ApiRequests.buildLoginRequest(new HttpListener() {
      @Override
      public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        // An empty string from the parser is what the assertion below accepts as a successful
        // login; any other text is taken as an error.
        result[0] = ApiResponseParser.parseLoginResult(body, "13800000000", "123456");
      }

      @Override
      public void onFailure(int code) {
        // Records a non-empty text so the wait ends at once and the assertion shows the failing
        // code.
        result[0] = "failure " + code;
      }
    }, "13800000000", "123456");
    // The wait's own result is ignored: on a timeout result[0] is still null and the assertEquals
    // below fails instead.
    waitFor(() -> result[0] != null, 20);
    assertEquals("", result[0]);
  }

  /** The main screen after login, with the report tab's first load done. */
  private static ActivityController<FPMainActivity_> openMain() {
    login();
    // setup() drives the activity through create, start and resume, so the report tab starts its
    // first load here.
    ActivityController<FPMainActivity_> main = Robolectric.buildActivity(FPMainActivity_.class).setup();
    // Polls for up to 30 until the day page's tvTotal equals today's VIP captures (non-empty
    // personCode) in both shops; before the page exists text() returns "" and the poll simply
    // continues.
    assertTrue(waitFor(() -> text(page(main.get(), FPTotalReportFragment_.class, 0), R.id.tvTotal)
        .equals(String.valueOf(count(c -> in(c, BOTH, TODAY, TODAY) && !c.personCode.isEmpty()))), 30));
    return main;
  }

  /** The visible one of the report tab's pagers, and its page at the position. */
  private static View page(FragmentActivity activity, Class<? extends Fragment> type, int position) {
    // Only the first matching fragment that is not hidden is used; its pages live in the child
    // manager under the tag a FragmentPagerAdapter gives, so null means the page is not created
    // yet.
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f) && !f.isHidden()) {
        Fragment p = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.jkvpPager + ":" + position);
        return p == null ? null : p.getView();
      }
    }
    return null;
  }

  private static String text(View root, int id) {
    // A null root yields "" so that waits can poll before a page exists.
    return root == null ? "" : ((TextView) root.findViewById(id)).getText().toString();
  }

  private static boolean in(Store.Capture c, List<String> shops, String from, String to) {
    // The first ten characters of imageTime are the date; both bounds are inclusive, so from == to
    // selects exactly one day.
    String day = c.imageTime.substring(0, 10);
    return shops.contains(c.areacode) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
  }

  private static long count(Predicate<Store.Capture> which) {
    return server.store().captures.stream().filter(which).count();
  }

  private static double sales(List<String> shops, String from, String to, boolean vip) {
    // Sums either the VIP sales or the total sales of the inclusive range; regular sales are
    // derived elsewhere as total minus VIP.
    return server.store().sales.stream().filter(s -> shops.contains(s.areacode) && s.date.compareTo(from) >= 0 && s.date.compareTo(to) <= 0)
        .mapToDouble(s -> vip ? s.vipSales : s.sales).sum();
  }

  /** The change shown against the previous period: truncated percent, "100%" when there was nothing before. */
  private static String change(long now, long before) {
    // Truncates toward zero: now 5, before 3 gives 66.67 and so "66%"; now 3, before 4 gives
    // "-25%"; before 0 always gives "100%", even when now is 0.
    return before == 0 ? "100%" : (int) ((float) (now - before) / before * 100) + "%";
  }

  private static void click(View root, int id) {
    // performClick returns true only if a click listener ran, so this also checks that the view
    // handled the tap.
    assertTrue(root.findViewById(id).performClick());
  }

  private static DataSet<?> series(View root, int chartId, int index) {
    // Cast to the generic DataSet and indexed in the chart's own series order; getData() is null
    // until the chart has been given data.
    return (DataSet<?>) ((BarLineChartBase<?>) root.findViewById(chartId)).getData().getDataSets().get(index);
  }

  private static float sum(DataSet<?> set) {
    float total = 0;
    // Entry values are floats, so sums are approximate, which is why the callers compare with a
    // delta.
    for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getVal();
    return total;
  }

  /** A finger pulling the page down past the header and letting go. */
  private static void pull(View scroll) {
    long t = SystemClock.uptimeMillis();
    // The first move repeats the down point, so the gesture starts with no travel, then grows by
    // 10, 90, 200 and 200 px, 500 px in all.
    float[] ys = {100, 110, 200, 400, 600};
    scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
    for (float y : ys) scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y, 0));
    scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
  }

  /**
   * Only these fields are set; age is a band number, and the tests read band 1 as "0-18岁".
   */
  private static Store.Capture capture(String shop, String time, String gender, int age, String vip) {
    Store.Capture c = new Store.Capture();
    c.areacode = shop;
    c.imageTime = time;
    c.gender = gender;
    c.age = age;
    c.personCode = vip;
    return c;
  }

  @Test
  public void customerFlowShowsTheDaysCapturesWithTheirChangeAndReloadsOnPull() {
    ActivityController<FPMainActivity_> main = openMain();
    View day = page(main.get(), FPTotalReportFragment_.class, 0);
    String yesterday = LocalDate.now().minusDays(1).toString();
    // Only "f" counts as a woman; any other value, an empty one included, is counted as a man,
    // matching how the page splits them.
    long men = count(c -> in(c, BOTH, TODAY, TODAY) && !"f".equals(c.gender));
    long women = count(c -> in(c, BOTH, TODAY, TODAY) && "f".equals(c.gender));
    long menBefore = count(c -> in(c, BOTH, yesterday, yesterday) && !"f".equals(c.gender));
    assertEquals(String.valueOf(men), text(day, R.id.tvManCount));
    assertEquals(String.valueOf(women), text(day, R.id.tvWomanCount));
    assertEquals("总人数：" + (men + women), text(day, R.id.tvPersonNum));
    assertEquals(change(men, menBefore), text(day, R.id.tvManRate));
    // each age band with its change against the day before
    long teens = count(c -> in(c, BOTH, TODAY, TODAY) && c.age == 1);
    long teensBefore = count(c -> in(c, BOTH, yesterday, yesterday) && c.age == 1);
    // The age band view shows its label, a line break, then the change computed the same way as
    // for the genders.
    assertEquals("0-18岁\n" + change(teens, teensBefore), text(day, R.id.tvChild));
    assertEquals(View.VISIBLE, day.findViewById(R.id.ivChildRate).getVisibility());
    // the week page counts Sunday to Saturday,
    LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
    // previousOrSame(SUNDAY) puts the week's start on Sunday, today included when today is Sunday;
    // the week runs to Saturday.
    assertEquals(String.valueOf(count(c -> in(c, BOTH, sunday.toString(), sunday.plusDays(6).toString()) && !c.personCode.isEmpty())),
        text(page(main.get(), FPTotalReportFragment_.class, 1), R.id.tvTotal));
    // and the month page the first to the last day of the month
    String first = LocalDate.now().withDayOfMonth(1).toString(), last = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()).toString();
    assertEquals(String.valueOf(count(c -> in(c, BOTH, first, last) && !c.personCode.isEmpty())),
        text(page(main.get(), FPTotalReportFragment_.class, 2), R.id.tvTotal));

    // the four chart views: VIP vs regular per hour, five age bands, two genders, age by gender
    waitFor(() -> false, 1);
    // The wait just above never succeeds and only gives the charts one unit to draw; the VIP
    // series has one entry per hour, and its entries add up to today's VIP count.
    assertEquals(24, series(day, R.id.lcChart, 0).getEntryCount());
    assertEquals(count(c -> in(c, BOTH, TODAY, TODAY) && !c.personCode.isEmpty()), (long) sum(series(day, R.id.lcChart, 0)));
    // Each tab button swaps the chart's series: five age bands here, two genders next, then age by
    // gender with five bands in both charts.
    click(day, R.id.llTimeAge);
    assertEquals(5, ((BarLineChartBase<?>) day.findViewById(R.id.lcChart)).getData().getDataSets().size());
    assertEquals(View.VISIBLE, day.findViewById(R.id.llAgeSet5).getVisibility());
    click(day, R.id.llTimeSex);
    assertEquals("女", text(day, R.id.tvLCSet1));
    assertEquals(2, ((BarLineChartBase<?>) day.findViewById(R.id.lcChart)).getData().getDataSets().size());
    click(day, R.id.llAgeSex);
    assertEquals(5, series(day, R.id.lcChart, 0).getEntryCount());
    assertEquals(5, ((BarLineChartBase<?>) day.findViewById(R.id.hBarChart)).getData().getXValCount());

    // a VIP seen now shows after pulling the page down
    Store.Capture seen = capture("1001002", TODAY + " 00:30:00", "f", 3, "2001");
    // Dated 00:30 on TODAY with VIP code "2001", so it falls in today's range and raises tvTotal
    // by exactly one after the pull.
    server.store().captures.add(seen);
    try {
      String before = text(day, R.id.tvTotal);
      pull(day.findViewById(R.id.fpmsvScroll));
      assertTrue(waitFor(() -> !text(day, R.id.tvTotal).equals(before), 15));
      assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(day, R.id.tvTotal));
    } finally {
      // Removed even when an assertion fails, so later tests start from the seeded store.
      server.store().captures.remove(seen);
    }
  }

  private static long enters(String shop, String from, String to) {
    // Counts every capture of one shop, VIP or not, which is what the traffic ranking shows.
    return count(c -> in(c, Arrays.asList(shop), from, to));
  }

  private static String money(double v) {
    // Rounds to cents and prints the double's own text: 1234.567 becomes "1234.57", while 1200
    // becomes "1200.0".
    return "" + Math.round(v * 100) / 100.0;
  }

  @Test
  public void storeRankingOrdersTheShopsByTrafficAndBySales() {
    ActivityController<FPMainActivity_> main = openMain();
    click(main.get().getWindow().getDecorView(), R.id.llTopReport);
    assertTrue(waitFor(() -> page(main.get(), FPDetailReportFragment_.class, 0) != null, 5));
    View day = page(main.get(), FPDetailReportFragment_.class, 0);
    long nanshan = enters("1001001", TODAY, TODAY), tianhe = enters("1001002", TODAY, TODAY);
    // On a tie the order of the two rows could not be predicted, so the seed data must give the
    // shops different counts today.
    assertTrue("seed data shops differ today", nanshan != tianhe);
    // A filled second row means the ranking's answer has been drawn.
    assertTrue(waitFor(() -> !text(day, R.id.tvTop2Name).isEmpty(), 10));
    assertEquals("总人流量", text(day, R.id.tvTopTitleNormal));
    assertEquals(nanshan > tianhe ? "南山店" : "天河店", text(day, R.id.tvTop1Name));
    assertEquals(String.valueOf(Math.max(nanshan, tianhe)), text(day, R.id.tvTop1Normal));
    assertEquals(String.valueOf(Math.min(nanshan, tianhe)), text(day, R.id.tvTop2Normal));

    // the month page, by sales
    View month = page(main.get(), FPDetailReportFragment_.class, 2);
    assertTrue(waitFor(() -> !text(month, R.id.tvTop2Name).isEmpty(), 10));
    // Switches the month ranking from traffic to sales, which changes both the title and the
    // figures.
    click(month, R.id.llSaleDetail);
    String first = LocalDate.now().withDayOfMonth(1).toString(), last = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()).toString();
    double a = sales(Arrays.asList("1001001"), first, last, false), b = sales(Arrays.asList("1001002"), first, last, false);
    assertEquals("总销售额", text(month, R.id.tvTopTitleNormal));
    assertEquals(a > b ? "南山店" : "天河店", text(month, R.id.tvTop1Name));
    assertEquals(money(Math.max(a, b)), text(month, R.id.tvTop1Normal));
    assertEquals(money(Math.min(a, b)), text(month, R.id.tvTop2Normal));
  }

  @Test
  public void salesAnalysisChartsTheWeekByDayAndTheMonthByWeek() {
    ActivityController<FPMainActivity_> main = openMain();
    click(main.get().getWindow().getDecorView(), R.id.llAnalysisReport);
    View analysis = null;
    for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
      if (f instanceof FPAnalysisReportFragment_) analysis = f.getView();
    }
    // An effectively final copy so the lambdas below can use it.
    View view = analysis;
    assertTrue(waitFor(() -> ((BarLineChartBase<?>) view.findViewById(R.id.lcChart2)).getData() != null
        && ((BarLineChartBase<?>) view.findViewById(R.id.lcChart1)).getData() != null, 10));
    waitFor(() -> false, 1);
    // The leading zero is stripped, so a title such as "03月份" matches the unpadded month number.
    assertEquals(LocalDate.now().getMonthValue() + "月份", text(view, R.id.tvMonthTitle).replaceFirst("^0", ""));
    // sales tab: regular sales (sales - VIP sales) and VIP sales of each day, Sunday first
    click(view, R.id.llSaleAnalysis);
    LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
    DataSet<?> vip = series(view, R.id.lcChart1, 0), regular = series(view, R.id.lcChart1, 1);
    assertEquals(7, vip.getEntryCount());
    for (int i = 0; i < 7; i++) {
      String d = sunday.plusDays(i).toString();
      // Entry i is Sunday plus i days; the 0.01 delta allows for float chart values.
      assertEquals(d, sales(BOTH, d, d, true), vip.getEntryForIndex(i).getVal(), 0.01);
      assertEquals(d, sales(BOTH, d, d, false) - sales(BOTH, d, d, true), regular.getEntryForIndex(i).getVal(), 0.01);
    }
    // the month chart's weeks add up to the month
    String first = LocalDate.now().withDayOfMonth(1).toString(), last = LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()).toString();
    // The wider delta allows for float rounding that builds up across the weekly sums.
    assertEquals(sales(BOTH, first, last, true), sum(series(view, R.id.lcChart2, 0)), 0.05);
    assertEquals(sales(BOTH, first, last, false) - sales(BOTH, first, last, true), sum(series(view, R.id.lcChart2, 1)), 0.05);
    // VIP tab: sales per person, regular = (sales - VIP sales) / (visitors - VIPs)
    click(view, R.id.llVipAnalysis);
    String d = LocalDate.now().minusDays(1).toString();
    // getValue() runs from Monday 1 to Sunday 7, so %7 moves Sunday to index 0: a Wednesday gives
    // 3, which is Sunday plus three days.
    int index = (LocalDate.now().minusDays(1).getDayOfWeek().getValue()) % 7;
    // Skipped when today is Sunday, since yesterday then belongs to last week's chart.
    if (!LocalDate.now().minusDays(1).isBefore(sunday)) {
      // The divisor is the non-VIP visitors (empty personCode), the "visitors - VIPs" of the
      // formula above.
      long people = count(c -> in(c, BOTH, d, d) && c.personCode.isEmpty());
      assertEquals((sales(BOTH, d, d, false) - sales(BOTH, d, d, true)) / people, series(view, R.id.lcChart1, 1).getEntryForIndex(index).getVal(), 0.01);
    }
  }

  private static ListView list(FragmentActivity cascade, int level) {
    // Each cascade level is a page of the viewPager, found by the same switcher tag; null until
    // that page exists.
    Fragment f = cascade.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + level);
    return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.listview);
  }

  /** Taps the row showing the text in the cascade's list of the level. */
  private static void tap(FragmentActivity cascade, int level, String row) {
    // More than one row means the level's data has arrived; the row text serves as the failure
    // message.
    assertTrue(row, waitFor(() -> list(cascade, level) != null && list(cascade, level).getCount() > 1, 10));
    ListView l = list(cascade, level);
    for (int i = 0; i < l.getCount(); i++) {
      // Adapter items are compared as the row's text, so the label must match exactly.
      if (row.equals(l.getAdapter().getItem(i))) {
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        // Runs the work queued by the click on the main looper, so the next level can begin
        // loading.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("no row " + row);
  }

  /** Hands the picker's result back to the main screen as Android would, and resumes it. */
  private static void returnTo(ActivityController<FPMainActivity_> main, Intent started, ActivityController<? extends Activity> picker) {
    // The picker must have finished before its result is read.
    assertTrue(waitFor(() -> picker.get().isFinishing(), 10));
    int code = shadowOf(picker.get()).getResultCode();
    Intent result = shadowOf(picker.get()).getResultIntent();
    // The picker is torn down before main receives the result and resumes, in the order Android
    // would follow.
    picker.pause().stop().destroy();
    shadowOf(main.get()).receiveResult(started, code, result);
    main.resume();
  }

  @Test
  public void locationAndDateChosenInTheHeaderReloadTheReports() {
    ActivityController<FPMainActivity_> main = openMain();
    View header = null;
    for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
      if (f instanceof FPReportFragment_) header = f.getView();
    }
    // location: province, city, shop
    click(header, R.id.vlLocation);
    // main is paused next because returnTo later resumes it.
    Intent started = nextStarted(main.get(), 5);
    assertEquals(FPCascadeActivity_.class.getName(), started.getComponent().getClassName());
    main.pause();
    ActivityController<FPCascadeActivity_> cascade = Robolectric.buildActivity(FPCascadeActivity_.class, started).setup();
    tap(cascade.get(), 0, "广东省");
    // The condition never holds, so this is a plain two-unit pause before the city level is
    // searched.
    waitFor(() -> false, 2);
    tap(cascade.get(), 1, "深圳市");
    tap(cascade.get(), 2, "南山店");
    returnTo(main, started, cascade);
    assertEquals("南山店", text(header, R.id.tvLocation));
    // Picking a shop also stores its area code, province and city in the session the reports read.
    assertEquals("1001001", AppSession.getInstance().getShopData().areacode);
    assertEquals("广东省", AppSession.getInstance().getProvince());
    assertEquals("深圳市", AppSession.getInstance().getCity());
    List<String> nanshan = Arrays.asList("1001001");
    assertTrue(waitFor(() -> text(page(main.get(), FPTotalReportFragment_.class, 0), R.id.tvPersonNum)
        .equals("总人数：" + count(c -> in(c, nanshan, TODAY, TODAY))), 10));
    // the ranking keeps to the chosen city (until its reload lands, the ranking of both shops is shown)
    click(header, R.id.llTopReport);
    // Waiting for an empty second row rules out the earlier ranking of both shops still being
    // shown.
    assertTrue(waitFor(() -> text(page(main.get(), FPDetailReportFragment_.class, 0), R.id.tvTop1Name).equals("南山店")
        && text(page(main.get(), FPDetailReportFragment_.class, 0), R.id.tvTop2Name).isEmpty(), 10));
    assertEquals("", text(page(main.get(), FPDetailReportFragment_.class, 0), R.id.tvTop2Name));
    // Goes back to the total report, whose day page the date checks below read.
    click(header, R.id.llTotalReport);

    // date: the day before, for the same shop
    click(header, R.id.rlDate);
    started = nextStarted(main.get(), 5);
    assertEquals(FPDatePickerActivity_.class.getName(), started.getComponent().getClassName());
    // The picker opens on the current report date.
    assertEquals(TODAY, started.getStringExtra("Date"));
    main.pause();
    ActivityController<FPDatePickerActivity_> picker = Robolectric.buildActivity(FPDatePickerActivity_.class, started).setup();
    LocalDate yesterday = LocalDate.now().minusDays(1);
    // When today is the first of the month, yesterday lies in the previous month, so the picker is
    // paged back once first.
    if (yesterday.getMonthValue() != LocalDate.now().getMonthValue()) {
      click(picker.get().getWindow().getDecorView(), R.id.ivUpper);
    }
    // clickText taps every clickable text view with this label, not just the first.
    clickText(picker.get().findViewById(R.id.datePicker), String.valueOf(yesterday.getDayOfMonth()));
    returnTo(main, started, picker);
    String day = yesterday.toString();
    assertEquals(day, text(header, R.id.tvDate));
    assertEquals(day, AppSession.getInstance().getReportDate());
    assertTrue(waitFor(() -> text(page(main.get(), FPTotalReportFragment_.class, 0), R.id.tvPersonNum)
        .equals("总人数：" + count(c -> in(c, nanshan, day, day))), 10));
    // The VIP total follows the new date as well as the head count.
    assertEquals(String.valueOf(count(c -> in(c, nanshan, day, day) && !c.personCode.isEmpty())),
        text(page(main.get(), FPTotalReportFragment_.class, 0), R.id.tvTotal));
  }

  private static void clickText(View root, String label) {
    // Only a clickable TextView with exactly this text is tapped; the search keeps going through
    // other branches, so every match is clicked.
    if (root instanceof TextView && label.equals(((TextView) root).getText().toString()) && root.isClickable()) {
      assertTrue(root.performClick());
      return;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        clickText(((ViewGroup) root).getChildAt(i), label);
      }
    }
  }
}
