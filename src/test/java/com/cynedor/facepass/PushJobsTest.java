package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynedor.facepass.activity.FPCityStoreListActivity_;
import com.cynedor.facepass.activity.FPLoadingActivity_;
import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.activity.FPModifyVipActivity_;
import com.cynedor.facepass.activity.FPPushDetailActivity_;
import com.cynedor.facepass.activity.FPPushListFragment_;
import com.cynedor.facepass.config.FPBootBroadcastReceiver;
import com.cynedor.facepass.control.FPPushListView;
import com.cynedor.facepass.prefs.AccountState;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.control.JKBaseListView;
import com.dalbeto.control.JKImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Visitor alerts (push): the VIP tab's alert list, receiving, the detail, deleting, the push switch, notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends AppTestBase {

  private FPMainActivity_ main;
  private FPPushListView list;

  /** Each test starts from the seeded alerts (none received or deleted). */
  @Before
  public void seededAlerts() {
    for (Store.Notice n : server.store().notices) {
      n.userId = "0";
      n.personCode = "";
      n.deleted = false;
      capture(n).personCode = "";
    }
  }

  private static ConfigFile config() {
    return new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
  }

  private static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  private static List<Store.Notice> openNotices() {
    return server.store().notices.stream().filter(n -> !n.deleted).collect(Collectors.toList());
  }

  private static Store.Notice notice(String id) {
    return server.store().notices.stream().filter(n -> n.notiId.equals(id)).findFirst().get();
  }

  private static Store.Capture capture(Store.Notice n) {
    return server.store().captures.stream().filter(c -> c.id.equals(n.captureId)).findFirst().get();
  }

  private static String personName(String code) {
    return server.store().persons.stream().filter(p -> p.personCode.equals(code)).findFirst().get().personName;
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  /** Alert rows (header and footer left out), as the adapter draws them. */
  private List<View> rows() {
    List<View> out = new ArrayList<>();
    for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
      out.add(list.getAdapter().getView(i, null, list));
    }
    return out;
  }

  /** The list position of the first alert not yet received. */
  private int firstOpenRow() {
    List<View> rows = rows();
    for (int i = 0; i < rows.size(); i++) {
      if (text(rows.get(i), R.id.tvReceive).equals("接待")) {
        return i + list.getHeaderViewsCount();
      }
    }
    throw new AssertionError("no alert left to receive");
  }

  /** The row at a list position as it is on screen (scrolled into view). */
  private View shownRow(int position) {
    list.setSelection(position);
    waitFor(() -> list.getFirstVisiblePosition() == position, 3);
    return list.getChildAt(position - list.getFirstVisiblePosition());
  }

  private static FPPushListFragment_ alertFragment(FragmentManager fm) {
    for (Fragment f : fm.getFragments() == null ? new ArrayList<Fragment>() : fm.getFragments()) {
      FPPushListFragment_ found = f == null ? null
          : f instanceof FPPushListFragment_ ? (FPPushListFragment_) f : alertFragment(f.getChildFragmentManager());
      if (found != null) return found;
    }
    return null;
  }

  /** Logs in, opens the main screen's VIP tab, whose first page lists the alerts, and waits for the server's alerts. */
  private void openAlerts() {
    ReportJobsTest.login();
    main = Robolectric.buildActivity(FPMainActivity_.class).setup().visible().get();
    main.findViewById(R.id.vlVipManager).performClick();
    assertTrue(waitFor(() -> {
      FPPushListFragment_ f = alertFragment(main.getSupportFragmentManager());
      list = f == null || f.getView() == null ? null : (FPPushListView) f.getView().findViewById(R.id.fpplvList);
      return list != null && list.isShown() && rows().size() == Math.min(10, openNotices().size()) && settled();
    }, 20));
    shadowOf(Looper.getMainLooper()).idle(); // the answers handed over since the last idle
  }

  /**
   * No load of the list is under way: showing the tab reloads the list over its own first loads, and an
   * answer landing after a receive would put back the row as the server had it before (not received).
   */
  private boolean settled() {
    try {
      Field state = JKBaseListView.class.getDeclaredField("state");
      state.setAccessible(true);
      Field pool = Class.forName("com.dalbeto.net.HttpSupport").getDeclaredField("EXECUTOR");
      pool.setAccessible(true);
      ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(null);
      // 3 (STATE_IDLE_AND_CLOSED): no refresh of the list opening or awaiting its answer; and every request
      // sent has handed its answer to the main thread
      return state.getInt(list) == 3 && requests.getCompletedTaskCount() == requests.getTaskCount();
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Taps the first alert not yet received and returns the detail screen it opens, loaded. */
  private FPPushDetailActivity_ openFirstOpenAlert() {
    int position = firstOpenRow();
    list.performItemClick(shownRow(position), position, position);
    Intent intent = nextStarted(main, 5);
    assertEquals(FPPushDetailActivity_.class.getName(), intent.getComponent().getClassName());
    Store.Notice n = notice(intent.getStringExtra("ID"));
    assertEquals("0", n.userId);
    FPPushDetailActivity_ detail = Robolectric.buildActivity(FPPushDetailActivity_.class, intent).setup().visible().get();
    ListView candidates = detail.findViewById(R.id.lvVipList);
    assertTrue(waitFor(() -> candidates.getChildCount() == capture(n).candidates.size(), 20));
    return detail;
  }

  private static void drag(View v, float fromY, float toY) {
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, fromY, 0));
    for (int i = 1; i <= 8; i++) {
      v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 5, fromY + (toY - fromY) * i / 8, 0));
    }
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 5, toY, 0));
  }

  /** The alert list shows the server's alerts; a pull from the top reloads page one, a pull at the bottom adds page two. */
  @Test
  public void alertListShowsServerAlertsPagesAndRefreshes() {
    openAlerts();
    List<Store.Notice> open = openNotices();
    View first = rows().get(0);
    Store.Capture newest = open.stream().map(PushJobsTest::capture).max((a, b) -> a.imageTime.compareTo(b.imageTime)).get();
    assertEquals(newest.imageTime.substring(5), text(first, R.id.tvDate));
    assertEquals(newest.areacode.equals("1001001") ? "南山店" : "天河店", text(first, R.id.tvAddress));

    List<Store.Notice> added = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      Store.Notice n = new Store.Notice();
      n.notiId = "page" + i;
      n.captureId = open.get(0).captureId;
      added.add(n);
    }
    server.store().notices.addAll(added);
    try {
      drag(list, 20, 20 + list.getHeight() * 0.8f);
      assertTrue(waitFor(() -> rows().size() == 10, 20));
      list.setSelection(list.getAdapter().getCount() - 2);
      waitFor(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1, 2);
      assertTrue(offline(() -> drag(list, list.getHeight() - 20, list.getHeight() / 3f)));
      drag(list, list.getHeight() - 20, list.getHeight() / 3f);
      assertTrue(waitFor(() -> rows().size() == open.size() + 10, 20));
    } finally {
      server.store().notices.removeAll(added);
    }
  }

  /** Receiving from a row: the alert is received on the server and the row says so; the row then opens the VIP. */
  @Test
  public void receiveFromRowThenRowOpensVip() {
    openAlerts();
    List<String> waiting = openNotices().stream().filter(n -> n.userId.equals("0")).map(n -> n.notiId).collect(Collectors.toList());
    int position = firstOpenRow();
    View row = shownRow(position);
    String name = text(row, R.id.tvName);
    row.findViewById(R.id.tvReceive).performClick();
    assertTrue(waitFor(() -> text(row, R.id.tvReceive).equals("已接待"), 20));
    assertEquals("接待成功", ShadowToast.getTextOfLatestToast());
    List<Store.Notice> received = waiting.stream().map(PushJobsTest::notice).filter(n -> !n.userId.equals("0")).collect(Collectors.toList());
    assertEquals(1, received.size());
    assertEquals("王店主", received.get(0).userId);
    assertEquals(name, personName(received.get(0).personCode));

    list.performItemClick(row, position, position);
    Intent vip = nextStarted(main, 5);
    assertEquals(FPModifyVipActivity_.class.getName(), vip.getComponent().getClassName());
    assertEquals(received.get(0).personCode, vip.getStringExtra("VipId"));
  }

  /** An alert not yet received opens its detail: time, store, capture image and candidate VIPs. */
  @Test
  public void alertDetailShowsCaptureAndCandidates() {
    openAlerts();
    FPPushDetailActivity_ detail = openFirstOpenAlert();
    Store.Capture c = capture(notice(detail.getIntent().getStringExtra("ID")));
    assertEquals(c.imageTime, text(detail.getWindow().getDecorView(), R.id.tvName));
    assertEquals(c.areacode.equals("1001001") ? "南山店" : "天河店", text(detail.getWindow().getDecorView(), R.id.tvLevel));
    JKImageView image = detail.findViewById(R.id.jkivHead);
    assertTrue(waitFor(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 10));
    ListView candidates = detail.findViewById(R.id.lvVipList);
    for (int i = 0; i < c.candidates.size(); i++) {
      assertEquals(personName(c.candidates.get(i)), text(candidates.getChildAt(i), R.id.tvName));
      assertEquals("接待", text(candidates.getChildAt(i), R.id.tvReceive));
    }
    detail.findViewById(R.id.rlTitle).performClick();
    assertTrue(detail.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
  }

  /** Receiving from the detail: a candidate is received; back on the list, the row says received. */
  @Test
  public void receiveCandidateFromDetail() {
    openAlerts();
    int position = firstOpenRow();
    FPPushDetailActivity_ detail = openFirstOpenAlert();
    Intent opened = detail.getIntent();
    Store.Notice n = notice(opened.getStringExtra("ID"));
    String candidate = capture(n).candidates.get(0);
    View vipRow = ((ListView) detail.findViewById(R.id.lvVipList)).getChildAt(0);
    vipRow.findViewById(R.id.tvReceive).performClick();
    assertTrue(waitFor(() -> text(vipRow, R.id.tvReceive).equals("已接待"), 20));
    assertEquals("王店主", n.userId);
    assertEquals(candidate, n.personCode);
    assertEquals(candidate, capture(n).personCode);

    detail.findViewById(R.id.rlTitle).performClick();
    shadowOf(main).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    assertTrue(waitFor(() -> text(shownRow(position), R.id.tvReceive).equals("已接待"), 5));
  }

  /** Deleting from the detail deletes the alert on the server and the list drops its row. */
  @Test
  public void deleteFromDetailDropsRow() {
    openAlerts();
    int before = rows().size();
    FPPushDetailActivity_ detail = openFirstOpenAlert();
    Store.Notice n = notice(detail.getIntent().getStringExtra("ID"));
    detail.findViewById(R.id.tvDelete).performClick();
    assertTrue(waitFor(detail::isFinishing, 20));
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    assertTrue(n.deleted);
    shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    assertEquals(before - 1, rows().size());
    assertEquals(openNotices().size(), rows().size());
  }

  /** Turning push on needs a followed store (the store picker opens); the push service follows the switch. */
  @Test
  public void pushSwitchNeedsFollowedStore() {
    ReportJobsTest.login();
    assertEquals("0", config().get("FACEPASS_PUSHSWITCH"));
    assertTrue(JPushInterface.isPushStopped(app()));
    main = Robolectric.buildActivity(FPMainActivity_.class).setup().visible().get();
    waitFor(() -> AccountState.getInstance().getPermission() != null, 20);
    View toggle = main.findViewById(R.id.jktbPush);

    toggle.performClick();
    assertEquals("请选择关注门店", ShadowToast.getTextOfLatestToast());
    Intent picker = nextStarted(main, 5);
    assertEquals(FPCityStoreListActivity_.class.getName(), picker.getComponent().getClassName());
    assertEquals("0", config().get("FACEPASS_PUSHSWITCH"));
    FPCityStoreListActivity_ stores = Robolectric.buildActivity(FPCityStoreListActivity_.class, picker).setup().visible().get();
    ListView storeList = stores.findViewById(R.id.fpplvList);
    assertTrue(waitFor(() -> storeList.getAdapter().getCount() > 2, 20));
    storeList.performItemClick(null, 1, 1);
    assertTrue(stores.isFinishing());
    shadowOf(main).receiveResult(picker, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
    assertEquals("南山店", text(main.getWindow().getDecorView(), R.id.tvStoreName));
    assertEquals("南山店", config().get("FACEPASS_PUSHSTORE"));
    assertEquals("1", config().get("FACEPASS_PUSHSWITCH"));
    assertTrue(waitFor(() -> !JPushInterface.isPushStopped(app()) && config().get("FACEPASS_PUSHID").equals("1001001"), 10));

    toggle.performClick();
    assertEquals("0", config().get("FACEPASS_PUSHSWITCH"));
    assertTrue(waitFor(() -> JPushInterface.isPushStopped(app()), 10));
    toggle.performClick();
    assertEquals("1", config().get("FACEPASS_PUSHSWITCH"));
    assertTrue(waitFor(() -> !JPushInterface.isPushStopped(app()), 10));
  }

  /** The broadcast the push service sends when its notification is tapped. */
  private static Intent openedNotification(String extra) {
    return new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app().getPackageName())
        .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "VIP到店")
        .putExtra("cn.jpush.android.ALERT", "VIP到店")
        .putExtra("cn.jpush.android.EXTRA", extra);
  }

  /** Launches the app as the launcher does (guide already seen) and returns the main screen it opens. */
  private static FPMainActivity_ launch(Intent launcherIntent) {
    config().put("FACEPASS_LINKPAGE", "3");
    FPLoadingActivity_ splash = Robolectric.buildActivity(FPLoadingActivity_.class, launcherIntent).setup().get();
    Intent next = nextStarted(splash, 20);
    assertEquals(FPMainActivity_.class.getName(), next.getComponent().getClassName());
    return Robolectric.buildActivity(FPMainActivity_.class, next).setup().visible().get();
  }

  /** A tapped notification with the app on screen opens its alert's detail. */
  @Test
  public void openedNotificationOpensDetail() {
    ReportJobsTest.login();
    main = launch(new Intent(app(), FPLoadingActivity_.class));
    String id = openNotices().get(0).notiId;
    app().sendBroadcast(openedNotification("{\"notiId\":\"" + id + "\"}"));
    Intent detail = nextStarted(main, 5);
    assertEquals(FPPushDetailActivity_.class.getName(), detail.getComponent().getClassName());
    assertEquals(id, detail.getStringExtra("ID"));
  }

  /** A tapped notification that starts the app's process (no screen open) relaunches the app, which opens the detail. */
  @Test
  public void openedNotificationWithoutScreenRelaunchesToDetail() throws Exception {
    ReportJobsTest.login();
    noScreenShown();
    String id = openNotices().get(0).notiId;
    app().sendBroadcast(openedNotification("{\"notiId\":\"" + id + "\"}"));
    waitFor(() -> false, 1);
    Intent relaunch = shadowOf(app()).getNextStartedActivity();
    assertEquals(FPLoadingActivity_.class.getName(), relaunch.getComponent().getClassName());
    assertTrue(relaunch.getBooleanExtra("JPush", false));
    assertEquals(id, relaunch.getStringExtra("ID"));

    main = launch(relaunch);
    Intent detail = nextStarted(main, 5);
    assertEquals(FPPushDetailActivity_.class.getName(), detail.getComponent().getClassName());
    assertEquals(id, detail.getStringExtra("ID"));
  }

  /** A notification without an alert id, or for a logged-out user, only brings the app back. */
  @Test
  public void openedNotificationWithoutAlertOrLoginBringsAppBack() {
    ReportJobsTest.login();
    main = launch(new Intent(app(), FPLoadingActivity_.class));
    app().sendBroadcast(openedNotification("{\"type\":\"1\"}"));
    waitFor(() -> false, 1);
    Intent back = shadowOf(main).getNextStartedActivity();
    assertEquals(FPLoadingActivity_.class.getName(), back.getComponent().getClassName());
    assertFalse(back.hasExtra("JPush"));
    assertNull(shadowOf(main).getNextStartedActivity());

    AccountState.getInstance().logout();
    app().sendBroadcast(openedNotification("{\"notiId\":\"" + openNotices().get(0).notiId + "\"}"));
    waitFor(() -> false, 1);
    assertEquals(FPLoadingActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  /** At boot the saved switch is applied for a saved user: unset counts as on, "0" keeps push off. */
  @Test
  public void bootAppliesSavedSwitch() {
    FPBootBroadcastReceiver boot = new FPBootBroadcastReceiver();
    ReportJobsTest.login();
    config().put("FACEPASS_PUSHSWITCH", "");
    boot.onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
    assertEquals("1", config().get("FACEPASS_PUSHSWITCH"));
    assertFalse(JPushInterface.isPushStopped(app()));
    config().put("FACEPASS_PUSHSWITCH", "0");
    boot.onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
    assertTrue(JPushInterface.isPushStopped(app()));
  }
}
