/*
 * Exercises brands, stores, follow-a-store, daily sales and the store and province/city pickers
 * against the test server's `Store`. Each test adds its own records under the store's lock and
 * drives real activities with Robolectric. It passes each child activity's result back by hand
 * with `receiveResult`, then checks both what the screen shows and what the server now holds.
 * Every seeded brand or shop code goes into `seeded`, and `dropSeeded` removes those areas and
 * their sales after each test. `rows`, `tapRow`, `storeTab`, `storePage` and `tapProvinceCity` are
 * package-visible static helpers.
 */
package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynedor.facepass.activity.FPAddBrandDialog_;
import com.cynedor.facepass.activity.FPAreaListActivity_;
import com.cynedor.facepass.activity.FPCityStoreListActivity_;
import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.activity.FPModifyStoreActivity_;
import com.cynedor.facepass.activity.FPProvinceCityActivity_;
import com.cynedor.facepass.activity.FPStoreManagerFragment_;
import com.cynedor.facepass.adapter.LocationExpandableAdapter;
import com.cynedor.facepass.bean.FPCityData2;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.chart.PinyinHelper;
import com.cynedor.facepass.control.SideBar;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.prefs.AppSession;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Brands, stores and sales entry, and the pickers they use (store list, province/city). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoreJobsTest extends AppTestBase {
  /** Shops and brands this test put on the server (the server lives for the whole run): removed after it. */
  private final List<String> seeded = new ArrayList<>();

  /**
   * Runs after every test, because the server outlives a single test. Removing sales by the same
   * codes drops the figures tied to a seeded shop along with the shop.
   */
  @After
  public void dropSeeded() {
    // Taken under the same lock that every other access to the store's lists in this file uses.
    synchronized (server.store()) {
      server.store().areas.removeIf(a -> seeded.contains(a.areacode));
      server.store().sales.removeIf(s -> seeded.contains(s.areacode));
    }
  }

  /**
   * Static, so codes keep growing across the fresh instance JUnit makes for each test; the first
   * code in a run is "900000001".
   */
  private static long lastCode = 900000000L;

  /** A code of this test's own for a seeded brand, shop or employee. */
  private static String code() {
    // Pre-increment, so the starting value itself is never handed out.
    return String.valueOf(++lastCode);
  }

  /** A shop of brand 1001 as the server holds it, named for this test. */
  private Store.Area seedShop(String name, String province, String city) {
    Store.Area a = new Store.Area();
    // Parent code 1001 puts the shop under the brand whose store list the 13800000000 tests
    // browse, so it appears there.
    a.areacode = code();
    a.parentcode = "1001";
    a.areaname = name;
    a.address = "测试路1号";
    a.province = province;
    a.city = city;
    synchronized (server.store()) {
      server.store().areas.add(a);
    }
    // Recorded only after the add, so `dropSeeded` removes exactly what reached the server.
    seeded.add(a.areacode);
    return a;
  }

  private static Store.Area serverArea(String code) {
    synchronized (server.store()) {
      // Returns the first area with that code, or null once it is gone; `deleteStore` relies on
      // the null.
      return server.store().areas.stream().filter(a -> a.areacode.equals(code)).findFirst().orElse(null);
    }
  }

  private static Store.Area serverShopNamed(String name) {
    synchronized (server.store()) {
      // First match by name; the names come from `unique`, so this finds the area the test itself
      // made.
      return server.store().areas.stream().filter(a -> a.areaname.equals(name)).findFirst().orElse(null);
    }
  }

  private static String unique(String prefix) {
    // Microseconds modulo 100000. For example, nanoTime 12345678901234 gives 12345678901, then
    // 78901, so "西湖店" becomes "西湖店78901".
    return prefix + (System.nanoTime() / 1000) % 100000;
  }

  /** Logs in as the user, opens the main screen, then the store tab and its page given by the page tab's id. */
  static ActivityController<FPMainActivity_> storePage(String phone, int pageTab) {
    AccountJobsTest.logIn(phone, "123456");
    // `visible()` attaches and lays out the views, so list rows exist as children and `isShown` is
    // true for them.
    ActivityController<FPMainActivity_> main = Robolectric.buildActivity(FPMainActivity_.class).setup().visible();
    // Waits up to 20 until the permission has arrived with a non-empty name; the store tab's add
    // button and row taps follow its flags.
    assertTrue(waitFor(() -> AccountState.getInstance().getPermission() != null
        && !AccountState.getInstance().getPermission().cname.equals(""), 20));
    // Leaves the main screen's default tab for the store tab, then opens the requested page inside
    // that tab's own views.
    main.get().findViewById(R.id.vlUserSet).performClick();
    storeTab(main.get()).findViewById(pageTab).performClick();
    // The condition never holds, so this call is used only for the wait it causes before callers
    // inspect the page.
    waitFor(() -> false, 1);
    return main;
  }

  /** The texts shown by the rows of a list (the view with textId of each row). */
  static List<String> rows(ListView list, int textId) {
    List<String> texts = new ArrayList<>();
    // Only attached children are read, i.e. rows currently laid out; rows scrolled out of view are
    // missing, and an empty list gives an empty result.
    for (int i = 0; i < list.getChildCount(); i++) {
      View t = list.getChildAt(i).findViewById(textId);
      // Skips rows whose text view is absent or hidden, so hidden views in a row add nothing.
      if (t != null && t.isShown()) {
        texts.add(((TextView) t).getText().toString());
      }
    }
    return texts;
  }

  /** Taps the row whose text (the view with textId) is text. */
  static void tapRow(ListView list, int textId, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      View t = list.getChildAt(i).findViewById(textId);
      if (t != null && ((TextView) t).getText().toString().equals(text)) {
        // A child index counts from the first laid-out row, so it is offset to an adapter
        // position; with first visible 3 and i = 2, position 5 is clicked.
        int position = list.getFirstVisiblePosition() + i;
        // `performItemClick` calls the list's item-click listener just as a tap would, with the
        // row's view, position and id.
        list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
        return;
      }
    }
    // The failure lists the texts that were shown, to make a wrong or missing row easy to spot.
    throw new AssertionError("no row " + text + " in " + rows(list, textId));
  }

  /** The store tab's own views (the other tabs reuse some ids). */
  static View storeTab(FPMainActivity_ main) {
    // Found by fragment type rather than by id, because other tabs reuse the same ids and a search
    // from the activity could hit their views.
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f instanceof FPStoreManagerFragment_) {
        return f.getView();
      }
    }
    // Reached when no store fragment is attached yet, for example before the store tab was opened.
    throw new AssertionError("no store tab");
  }

  private static ListView storeList(FPMainActivity_ main) {
    return storeTab(main).findViewById(R.id.fpplvList);
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static ConfigFile config() {
    // The config file under the app's public cache path, where the push switch, store and id that
    // `followStoreTurnsPushOn` checks are kept.
    return new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
  }

  /** The store picker opened by intent: waits for its rows and taps the one shown as text. */
  private static Intent pickStore(Intent picker, String text) {
    FPCityStoreListActivity_ stores = AccountJobsTest.open(FPCityStoreListActivity_.class, picker);
    ListView list = stores.findViewById(R.id.fpplvList);
    // Submit is hidden when the picker is opened for a single store, because a tap on a row is
    // itself the choice.
    assertEquals("no submit when picking one store", View.GONE, stores.findViewById(R.id.tvSubmit).getVisibility());
    // Rows come from the server, so this waits up to 20 until the wanted text is laid out.
    assertTrue(waitFor(() -> rows(list, R.id.jktvName).contains(text), 20));
    tapRow(list, R.id.jktvName, text);
    // Tapping a row finishes the picker at once; the result set before finishing is returned for
    // the caller to hand back with `receiveResult`.
    assertTrue(stores.isFinishing());
    return shadowOf(stores).getResultIntent();
  }

  // ---- brands

  /** A user on the server who is brand admin of 10 brands and shop manager in an 11th (with one shop). */
  private String seedUserWithBrands(String prefix) {
    // The user's codes come from `code()`, and every brand and shop goes into `seeded`; the
    // employees are added only to the server.
    String phone = AccountJobsTest.seedUser("123456");
    synchronized (server.store()) {
      for (int i = 1; i <= 11; i++) {
        Store.Area b = new Store.Area();
        b.areacode = code();
        // `%02d` pads the index so names sort in order, e.g. prefix "甲78901" gives "甲7890101"
        // through "甲7890111".
        b.areaname = String.format("%s%02d", prefix, i);
        server.store().areas.add(b);
        seeded.add(b.areacode);
        Store.Employee e = new Store.Employee();
        e.idNo = code();
        e.phoneNo = phone;
        e.brand = b.areacode;
        // Type "1" for brands one to ten and type "3" for the eleventh; the test expects these as
        // brand admin and 店长.
        e.employeeTypeId = i <= 10 ? "1" : "3";
        e.shops.add(b.areacode);
        if (i == 11) {
          Store.Area s = new Store.Area();
          s.areacode = code();
          s.parentcode = b.areacode;
          s.areaname = prefix + "门店";
          s.province = "四川省";
          s.city = "成都市";
          server.store().areas.add(s);
          seeded.add(s.areacode);
          // For the eleventh brand the employee's shop list is swapped from the brand code to its
          // one shop.
          e.shops.clear();
          e.shops.add(s.areacode);
        }
        server.store().employees.add(e);
      }
    }
    return phone;
  }

  /** Switching brand: drawer brand row → brand list (10 a page, more on pulling up) → a brand → its permission is fetched. */
  @Test
  public void switchBrandFromPagedList() {
    String prefix = unique("甲");
    String phone = seedUserWithBrands(prefix);
    AccountJobsTest.logIn(phone, "123456");
    FPMainActivity_ main = Robolectric.buildActivity(FPMainActivity_.class).setup().visible().get();
    // After login the first brand, prefix+"01", is expected to be the current one before the
    // drawer is used.
    assertTrue(waitFor(() -> (prefix + "01").equals(AccountState.getInstance().getAreaName())
        && AccountState.getInstance().getPermission() != null, 20));

    main.findViewById(R.id.vlAreaCode).performClick();
    Intent listIntent = nextStarted(main, 5);
    FPAreaListActivity_ brands = Robolectric.buildActivity(FPAreaListActivity_.class, listIntent).setup().visible().get();
    ListView list = brands.findViewById(R.id.lvarea);
    // Eleven rows means ten brands from the first page plus the trailing "添加品牌" row.
    assertTrue(waitFor(() -> rows(list, R.id.tvBrandName).size() == 11, 20));
    assertEquals(prefix + "01", rows(list, R.id.tvBrandName).get(0));
    assertEquals("添加品牌", rows(list, R.id.tvBrandName).get(10));
    // The first pull-up runs inside `offline` and must report true; the row count is only checked
    // after the second pull.
    assertTrue(offline(() -> DeviceJobsTest.pullUp(list)));
    DeviceJobsTest.pullUp(list);
    assertTrue(waitFor(() -> rows(list, R.id.tvBrandName).size() == 12, 20));
    assertEquals(prefix + "11", rows(list, R.id.tvBrandName).get(10));

    tapRow(list, R.id.tvBrandName, prefix + "11");
    assertTrue(brands.isFinishing());
    // Robolectric does not deliver the brand list's result to main by itself, so it is handed over
    // here.
    shadowOf(main).receiveResult(listIntent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
    // Choosing the eleventh brand, where the user is type 3, must refetch the permission as 店长,
    // whose `addshop` flag is "0".
    assertTrue(waitFor(() -> "店长".equals(AccountState.getInstance().getPermission().cname), 20));
    assertEquals(prefix + "11", AccountState.getInstance().getAreaName());
    assertEquals(prefix + "11", ((TextView) main.findViewById(R.id.tvAreaName)).getText().toString());
    assertEquals("0", AccountState.getInstance().getPermission().addshop);
    String brandCode;
    synchronized (server.store()) {
      // The brand's code is looked up on the server by its unique name to compare with the code
      // the app now holds.
      brandCode = server.store().areas.stream().filter(a -> a.areaname.equals(prefix + "11")).findFirst().get().areacode;
    }
    assertEquals(brandCode, AccountState.getInstance().getAreaCode());
  }

  /** Adding a brand: the brand list's last row → add-brand dialog → the list shows the new brand; the server keeps it with its maker as admin. */
  @Test
  public void addBrandShowsInList() {
    String phone = AccountJobsTest.seedUser("123456");
    AccountJobsTest.logIn(phone, "123456");
    FPAreaListActivity_ brands = Robolectric.buildActivity(FPAreaListActivity_.class).setup().visible().get();
    ListView list = brands.findViewById(R.id.lvarea);
    // A fresh user has no brand, so the only row is the add row.
    assertTrue(waitFor(() -> rows(list, R.id.tvBrandName).size() == 1, 20));
    tapRow(list, R.id.tvBrandName, "添加品牌");
    Intent addIntent = nextStarted(brands, 5);
    FPAddBrandDialog_ add = AccountJobsTest.open(FPAddBrandDialog_.class, addIntent);
    String name = unique("新品牌");
    AccountJobsTest.type(add, R.id.jktvName, name);
    add.findViewById(R.id.tvAdd).performClick();
    assertTrue(waitFor(add::isFinishing, 20));
    Store.Area b = serverShopNamed(name);
    assertNotNull(b);
    // Recorded so the new brand is removed after the test even though the app created it.
    seeded.add(b.areacode);
    synchronized (server.store()) {
      // The server must record the maker as employee type "1" of the new brand.
      assertEquals("1", server.store().employees.stream()
          .filter(e -> e.phoneNo.equals(phone) && e.brand.equals(b.areacode)).findFirst().get().employeeTypeId);
    }
    shadowOf(brands).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    assertTrue(waitFor(() -> rows(list, R.id.tvBrandName).contains(name), 20));
    // The add row stays last: with one brand it moves to index 1.
    assertEquals("添加品牌", rows(list, R.id.tvBrandName).get(1));
  }

  // ---- follow a store

  /** Drawer store row → store picker → the store is kept as the push store and the push switch turns on. */
  @Test
  public void followStoreTurnsPushOn() {
    config().put("FACEPASS_PUSHSWITCH", "0");
    config().put("FACEPASS_PUSHSTORE", "");
    AccountJobsTest.logIn("13800000000", "123456");
    // Set to "0" again after login, so a "1" afterwards can only come from picking the store.
    config().put("FACEPASS_PUSHSWITCH", "0");
    FPMainActivity_ main = Robolectric.buildActivity(FPMainActivity_.class).setup().visible().get();
    assertTrue(waitFor(() -> AccountState.getInstance().getPermission() != null, 20));
    main.findViewById(R.id.vlStoreName).performClick();
    Intent picker = nextStarted(main, 5);
    // Picker rows read province, city and shop name run together; the main screen and config keep
    // only the shop name.
    Intent result = pickStore(picker, "广东省广州市天河店");
    shadowOf(main).receiveResult(picker, Activity.RESULT_OK, result);
    assertEquals("天河店", ((TextView) main.findViewById(R.id.tvStoreName)).getText().toString());
    assertEquals("天河店", config().get("FACEPASS_PUSHSTORE"));
    assertEquals("1", config().get("FACEPASS_PUSHSWITCH"));
    assertEquals("1001002", AppSession.getInstance().getShopData().areacode);
    // The push id is written later than the other settings, so it is waited for; 1001002 is the
    // code of 天河店.
    assertTrue(waitFor(() -> "1001002".equals(config().get("FACEPASS_PUSHID")), 10));
  }

  // ---- stores

  /** The store tab lists the brand's stores as the server holds them; typing narrows the list as typed. */
  @Test
  public void browseAndSearchStores() {
    Store.Area mine = seedShop(unique("搜索店"), "浙江省", "宁波市");
    FPMainActivity_ main = storePage("13800000000", R.id.llStoreList).get();
    ListView list = storeList(main);
    assertTrue(waitFor(() -> rows(list, R.id.jktvName).contains(mine.areaname), 20));
    assertTrue(rows(list, R.id.jktvName).containsAll(List.of("南山店", "天河店")));
    assertTrue(rows(list, R.id.jktvAddress).contains("测试路1号"));
    assertEquals(View.VISIBLE, storeTab(main).findViewById(R.id.jkivAdd).getVisibility());

    ((TextView) storeTab(main).findViewById(R.id.jketSelect)).setText(mine.areaname.substring(0, 4));
    assertTrue(waitFor(() -> rows(list, R.id.jktvName).equals(List.of(mine.areaname)), 20));
    ((TextView) storeTab(main).findViewById(R.id.jketSelect)).setText("天河");
    assertTrue(waitFor(() -> rows(list, R.id.jktvName).equals(List.of("天河店")), 20));
  }

  /** Adding a store: add button → store form (province and city from their picker) → the server keeps it and the list shows it. */
  @Test
  public void addStore() {
    FPMainActivity_ main = storePage("13800000000", R.id.llStoreList).get();
    ListView list = storeList(main);
    assertTrue(waitFor(() -> rows(list, R.id.jktvName).contains("南山店"), 20));
    storeTab(main).findViewById(R.id.jkivAdd).performClick();
    Intent formIntent = nextStarted(main, 5);
    FPModifyStoreActivity_ form = AccountJobsTest.open(FPModifyStoreActivity_.class, formIntent);
    assertEquals("添加门店", AccountJobsTest.text(form, R.id.tvTitle));
    String name = unique("西湖店");
    AccountJobsTest.type(form, R.id.jketName, name);
    AccountJobsTest.type(form, R.id.jketAddress, "西湖区文三路9号");
    form.findViewById(R.id.vlLocation).performClick();
    Intent pcIntent = nextStarted(form, 5);
    FPProvinceCityActivity_ pc = Robolectric.buildActivity(FPProvinceCityActivity_.class, pcIntent).setup().visible().get();
    ExpandableListView groups = pc.findViewById(R.id.fpplvList);
    // Six provinces are served, so six groups means the picker has loaded.
    assertTrue(waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 6, 20));
    tapProvinceCity(groups, "浙江省", "杭州市");
    assertTrue(pc.isFinishing());
    shadowOf(form).receiveResult(pcIntent, shadowOf(pc).getResultCode(), shadowOf(pc).getResultIntent());
    // The form shows province and city run together once the picker's result is handed back.
    assertEquals("浙江省杭州市", AccountJobsTest.text(form, R.id.tvLocation));
    form.findViewById(R.id.tvSubmit).performClick();
    assertTrue(waitFor(form::isFinishing, 20));
    assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    Store.Area s = serverShopNamed(name);
    assertNotNull(s);
    seeded.add(s.areacode);
    // A new store is filed under brand 1001, the brand of the logged-in user.
    assertEquals("1001", s.parentcode);
    assertEquals("西湖区文三路9号", s.address);
    assertEquals("浙江省", s.province);
    assertEquals("杭州市", s.city);
    // Handing the form's result back to main is what makes the store list reload and show the new
    // store.
    shadowOf(main).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    assertTrue(waitFor(() -> rows(list, R.id.jktvName).contains(name), 20));
  }

  /** Expands the province's group and taps the city, as a finger does. */
  static void tapProvinceCity(ExpandableListView groups, String province, String city) {
    // First pass: find the province's header row among laid-out children and click it to expand
    // its cities.
    for (int i = 0; i < groups.getChildCount(); i++) {
      View t = groups.getChildAt(i).findViewById(R.id.tvHeader);
      if (t != null && ((TextView) t).getText().toString().equals(province)) {
        int position = groups.getFirstVisiblePosition() + i;
        groups.performItemClick(groups.getChildAt(i), position, groups.getItemIdAtPosition(position));
        // `break` rather than `return`, because the city still has to be tapped.
        break;
      }
    }
    // Pause so the expanded group lays out its city rows before the second pass reads them.
    waitFor(() -> false, 1);
    for (int i = 0; i < groups.getChildCount(); i++) {
      // Second pass scans the children again, now including city rows; an unknown province leaves
      // the group closed and ends in the error below.
      View t = groups.getChildAt(i).findViewById(R.id.tvName);
      if (t != null && ((TextView) t).getText().toString().equals(city)) {
        int position = groups.getFirstVisiblePosition() + i;
        groups.performItemClick(groups.getChildAt(i), position, groups.getItemIdAtPosition(position));
        return;
      }
    }
    throw new AssertionError("no city row " + city);
  }

  /** Editing a store: a store row → the form filled with it → changed name and city are kept by the server and shown. */
  @Test
  public void editStore() {
    String oldName = seedShop(unique("旧名店"), "江苏省", "南京市").areaname;
    // Read back from the server to keep its code, since the name is about to change.
    Store.Area mine = serverShopNamed(oldName);
    FPMainActivity_ main = storePage("13800000000", R.id.llStoreList).get();
    ListView list = storeList(main);
    assertTrue(waitFor(() -> rows(list, R.id.jktvName).contains(oldName), 20));
    tapRow(list, R.id.jktvName, oldName);
    Intent formIntent = nextStarted(main, 5);
    FPModifyStoreActivity_ form = AccountJobsTest.open(FPModifyStoreActivity_.class, formIntent);
    assertEquals("编辑门店", AccountJobsTest.text(form, R.id.tvTitle));
    assertEquals(oldName, AccountJobsTest.text(form, R.id.jketName));
    assertEquals("江苏省南京市", AccountJobsTest.text(form, R.id.tvLocation));
    String name = unique("新名店");
    AccountJobsTest.type(form, R.id.jketName, name);
    form.findViewById(R.id.vlLocation).performClick();
    Intent pcIntent = nextStarted(form, 5);
    FPProvinceCityActivity_ pc = Robolectric.buildActivity(FPProvinceCityActivity_.class, pcIntent).setup().visible().get();
    ExpandableListView groups = pc.findViewById(R.id.fpplvList);
    assertTrue(waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 6, 20));
    tapProvinceCity(groups, "江苏省", "苏州市");
    shadowOf(form).receiveResult(pcIntent, shadowOf(pc).getResultCode(), shadowOf(pc).getResultIntent());
    form.findViewById(R.id.tvSubmit).performClick();
    assertTrue(waitFor(form::isFinishing, 20));
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    // Looked up by code, because the name on the server has changed.
    Store.Area s = serverArea(mine.areacode);
    assertEquals(name, s.areaname);
    assertEquals("苏州市", s.city);
    shadowOf(main).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    assertTrue(waitFor(() -> rows(list, R.id.jktvName).contains(name), 20));
    // The old name must be gone, so the edit renamed the row instead of adding one.
    assertFalse(rows(list, R.id.jktvName).contains(oldName));
  }

  /** Deleting a store: a store row → delete → confirm → the server drops it and the list no longer shows it. */
  @Test
  public void deleteStore() {
    Store.Area mine = seedShop(unique("关闭店"), "四川省", "成都市");
    FPMainActivity_ main = storePage("13800000000", R.id.llStoreList).get();
    ListView list = storeList(main);
    assertTrue(waitFor(() -> rows(list, R.id.jktvName).contains(mine.areaname), 20));
    tapRow(list, R.id.jktvName, mine.areaname);
    Intent formIntent = nextStarted(main, 5);
    FPModifyStoreActivity_ form = AccountJobsTest.open(FPModifyStoreActivity_.class, formIntent);
    assertEquals(View.VISIBLE, form.findViewById(R.id.jkivDelete).getVisibility());
    form.findViewById(R.id.jkivDelete).performClick();
    // The delete tap opens a confirm dialog; `cb2` is its confirming button.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("您确定要删除该门店？", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
    dialog.findViewById(R.id.cb2).performClick();
    assertTrue(waitFor(form::isFinishing, 20));
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    assertNull(serverArea(mine.areacode));
    shadowOf(main).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    // 南山店 must still be listed, which shows the list reloaded rather than just emptied.
    assertTrue(waitFor(() -> !rows(list, R.id.jktvName).contains(mine.areaname)
        && rows(list, R.id.jktvName).contains("南山店"), 20));
  }

  // ---- sales entry

  /** Store tab, data page; shop and date picked in the header → the day's figures load, are edited and saved. */
  @Test
  public void enterDailySales() {
    Store.Area mine = seedShop(unique("销售店"), "北京市", "北京市");
    // One day of figures for the seeded shop, which the data page must load once shop and date are
    // picked.
    Store.Sale sale = new Store.Sale();
    sale.areacode = mine.areacode;
    sale.date = "2019-06-18";
    sale.trans = 7;
    sale.sales = 880.5;
    sale.vipTrans = 2;
    sale.vipSales = 300;
    synchronized (server.store()) {
      server.store().sales.add(sale);
    }
    FPMainActivity_ main = storePage("13800000000", R.id.llDataInput).get();
    View tab = storeTab(main);
    tab.findViewById(R.id.vlLocation).performClick();
    Intent picker = nextStarted(main, 5);
    shadowOf(main).receiveResult(picker, Activity.RESULT_OK, pickStore(picker, "北京市北京市" + mine.areaname));
    tab.findViewById(R.id.rlDate).performClick();
    Intent datePicker = nextStarted(main, 5);
    // The date picker's result is built by hand with the "Date" extra the page reads.
    shadowOf(main).receiveResult(datePicker, Activity.RESULT_OK, new Intent().putExtra("Date", "2019-06-18"));
    // Money is shown with two decimals: 880.5 becomes "880.50" and 300 becomes "300.00".
    assertTrue(waitFor(() -> text(tab, R.id.etMoney).equals("880.50"), 20));
    assertEquals("7", text(tab, R.id.etCount));
    assertEquals("300.00", text(tab, R.id.etVipMoney));
    assertEquals("2", text(tab, R.id.etVipCount));
    // A loaded day opens read-only; the first tap on the button switches it to "保存", and the
    // second saves.
    assertEquals("编辑", text(tab, R.id.tvSubmit));

    tab.findViewById(R.id.tvSubmit).performClick();
    assertEquals("保存", text(tab, R.id.tvSubmit));
    ((TextView) tab.findViewById(R.id.etMoney)).setText("1200.5");
    ((TextView) tab.findViewById(R.id.etCount)).setText("12");
    tab.findViewById(R.id.tvSubmit).performClick();
    assertTrue(waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 20));
    assertEquals("编辑", text(tab, R.id.tvSubmit));
    synchronized (server.store()) {
      // The server updates this same Sale object in place, so the fields are read under the lock.
      // `vipSales` stays 300 because it was not edited.
      assertEquals(1200.5, sale.sales, 0.001);
      assertEquals(12, sale.trans);
      assertEquals(300, sale.vipSales, 0.001);
    }
  }

  // ---- rules

  /**
   * One harmless mistake per form: the store and sales forms catch it themselves (nothing reaches the
   * server); the add-brand dialog has no check of its own, so the server's refusal shows.
   */
  @Test
  public void formsCatchEmptyFields() {
    FPShopData1 shop = new FPShopData1();
    shop.areacode = "1001001";
    shop.areaname = "南山店";
    // Makes 南山店 the session's current shop, so the data page has a shop to enter figures for.
    AppSession.getInstance().setShopData(shop);
    View tab = storeTab(storePage("13800000000", R.id.llDataInput).get());
    int areas;
    int sales;
    synchronized (server.store()) {
      // Counts taken before the mistakes; they must be unchanged at the end, showing nothing was
      // stored.
      areas = server.store().areas.size();
      sales = server.store().sales.size();
    }
    FPModifyStoreActivity_ form = Robolectric.buildActivity(FPModifyStoreActivity_.class).setup().get();
    AccountJobsTest.type(form, R.id.jketAddress, "某路1号");
    form.findViewById(R.id.tvSubmit).performClick();
    // The name check comes before the province/city check: with only an address typed, the name
    // message shows first.
    assertEquals("门店名不能为空", ShadowToast.getTextOfLatestToast());
    AccountJobsTest.type(form, R.id.jketName, "某店");
    form.findViewById(R.id.tvSubmit).performClick();
    assertEquals("请选择省市", ShadowToast.getTextOfLatestToast());
    assertFalse(form.isFinishing());

    // Waits until the data page is in entry state, with the button reading "保存".
    assertTrue(waitFor(() -> text(tab, R.id.tvSubmit).equals("保存"), 20));
    ((TextView) tab.findViewById(R.id.etMoney)).setText("");
    tab.findViewById(R.id.tvSubmit).performClick();
    assertEquals("请输入门店销售总金额", ShadowToast.getTextOfLatestToast());
    ((TextView) tab.findViewById(R.id.etMoney)).setText("十元");
    ((TextView) tab.findViewById(R.id.etCount)).setText("1");
    ((TextView) tab.findViewById(R.id.etVipMoney)).setText("0");
    ((TextView) tab.findViewById(R.id.etVipCount)).setText("0");
    tab.findViewById(R.id.tvSubmit).performClick();
    assertEquals("请输入整数或者小数", ShadowToast.getTextOfLatestToast());

    FPAddBrandDialog_ brand = Robolectric.buildActivity(FPAddBrandDialog_.class).setup().get();
    brand.findViewById(R.id.tvAdd).performClick();
    // The add-brand dialog sends the empty name, so the server's "缺少参数 areaname" reply is what
    // shows.
    assertTrue(waitFor(() -> "缺少参数 areaname".equals(ShadowToast.getTextOfLatestToast()), 20));
    synchronized (server.store()) {
      assertEquals(areas, server.store().areas.size());
      assertEquals(sales, server.store().sales.size());
    }
  }

  /** addshop shows the add button, editshop lets a row open the form: an area manager may edit only, a shop manager neither. */
  @Test
  public void storeButtonsFollowPermissionFlags() {
    String phone = AccountJobsTest.seedUser("123456");
    Store.Employee e = new Store.Employee();
    e.idNo = code();
    e.phoneNo = phone;
    e.brand = "1001";
    // Type "2" in brand 1001 with shop 1001002; the test expects this as 区域经理 seeing only 天河店.
    e.employeeTypeId = "2";
    e.shops.add("1001002");
    synchronized (server.store()) {
      server.store().employees.add(e);
    }
    try {
      FPMainActivity_ main = storePage(phone, R.id.llStoreList).get();
      ListView list = storeList(main);
      assertTrue(waitFor(() -> rows(list, R.id.jktvName).equals(List.of("天河店")), 20));
      assertEquals("区域经理", AccountState.getInstance().getPermission().cname);
      assertNotEquals(View.VISIBLE, storeTab(main).findViewById(R.id.jkivAdd).getVisibility());
      tapRow(list, R.id.jktvName, "天河店");
      // An area manager may still edit: tapping a row opens the store form.
      assertEquals(FPModifyStoreActivity_.class.getName(), nextStarted(main, 5).getComponent().getClassName());
    } finally {
      synchronized (server.store()) {
        // Removed in `finally`, because `dropSeeded` does not remove employees.
        server.store().employees.remove(e);
      }
    }

    // The second user is expected to be 店长 of 南山店, with neither add button nor editable rows.
    FPMainActivity_ main = storePage("13900000001", R.id.llStoreList).get();
    ListView list = storeList(main);
    assertTrue(waitFor(() -> rows(list, R.id.jktvName).equals(List.of("南山店")), 20));
    assertEquals("店长", AccountState.getInstance().getPermission().cname);
    assertNotEquals(View.VISIBLE, storeTab(main).findViewById(R.id.jkivAdd).getVisibility());
    tapRow(list, R.id.jktvName, "南山店");
    // Null within 2 means the row tap started nothing.
    assertNull(nextStarted(main, 2));
  }

  /** What the server refuses (a store with devices, a name already used) shows on the form, which stays open. */
  @Test
  public void serverRefusalsKeepTheStoreForm() {
    AccountJobsTest.logIn("13800000000", "123456");
    // Main is opened so the permission is fetched before the form's requests go out.
    Robolectric.buildActivity(FPMainActivity_.class).setup();
    assertTrue(waitFor(() -> AccountState.getInstance().getPermission() != null, 20));
    Store.Area mine = seedShop(unique("有设备店"), "广东省", "东莞市");
    String device = DeviceJobsTest.seedDevice("DJ", mine.areacode, "门口");
    try {
      // The form is opened in edit mode through a "StoreData" JSON extra that carries the seeded
      // shop's code and name.
      Intent edit = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FPModifyStoreActivity_.class)
          .putExtra("StoreData", "{\"areacode\":\"" + mine.areacode + "\",\"areaname\":\"" + mine.areaname + "\"}");
      FPModifyStoreActivity_ form = Robolectric.buildActivity(FPModifyStoreActivity_.class, edit).setup().get();
      form.findViewById(R.id.jkivDelete).performClick();
      ShadowDialog.getLatestDialog().findViewById(R.id.cb2).performClick();
      assertTrue(waitFor(() -> "请先删除门店的设备".equals(ShadowToast.getTextOfLatestToast()), 20));
      assertFalse(form.isFinishing());
      // The refused delete leaves both the shop on the server and the form open.
      assertNotNull(serverArea(mine.areacode));
    } finally {
      synchronized (server.store()) {
        // The device is removed here; the shop itself goes in `dropSeeded`.
        server.store().devices.removeIf(d -> d.equipmentno.equals(device));
      }
    }
    FPModifyStoreActivity_ add = Robolectric.buildActivity(FPModifyStoreActivity_.class).setup().get();
    AccountJobsTest.type(add, R.id.jketName, "南山店");
    add.findViewById(R.id.vlLocation).performClick();
    // The picker's result is built by hand with the "ProvinceName" and "CityName" extras.
    shadowOf(add).receiveResult(nextStarted(add, 5), Activity.RESULT_OK,
        new Intent().putExtra("ProvinceName", "广东省").putExtra("CityName", "深圳市"));
    add.findViewById(R.id.tvSubmit).performClick();
    // 南山店 already exists in the brand, so the server refuses the new store and the form stays
    // open.
    assertTrue(waitFor(() -> "门店名称已存在".equals(ShadowToast.getTextOfLatestToast()), 20));
    assertFalse(add.isFinishing());
  }

  /** Pinyin initials (with the hand-listed readings) order the provinces; the letter index jumps to them. */
  @Test
  public void pinyinOrdersProvincesAndLetterIndexJumps() {
    PinyinHelper p = PinyinHelper.getInstance();
    // Each character gives its reading's initial in upper case; 重 and 衢 check the hand-listed
    // readings, C and Q.
    assertEquals("GDS", p.getFirstLetter("广东省"));
    assertEquals("CQS", p.getFirstLetter("重庆市"));
    assertEquals("QZS", p.getFirstLetter("衢州市"));
    // Latin letters are upper-cased and digits kept; an empty string or a symbol gives "#".
    assertEquals("AB1", p.getFirstLetter("ab1"));
    assertEquals("#", p.getFirstLetter(""));
    assertEquals("#", p.getFirstLetter("★"));

    AccountJobsTest.logIn("13800000000", "123456");
    FPProvinceCityActivity_ pc = Robolectric.buildActivity(FPProvinceCityActivity_.class).setup().visible().get();
    ExpandableListView groups = pc.findViewById(R.id.fpplvList);
    assertTrue(waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 6, 20));
    List<String> shown = new ArrayList<>();
    for (int i = 0; i < groups.getChildCount(); i++) {
      View t = groups.getChildAt(i).findViewById(R.id.tvHeader);
      if (t != null) {
        shown.add(((TextView) t).getText().toString());
      }
    }
    // Ordered by initials: BJS, GDS, JSS, SCS, SHS, ZJS.
    assertEquals(List.of("北京市", "广东省", "江苏省", "四川省", "上海市", "浙江省"), shown);

    SideBar bar = pc.findViewById(R.id.sidebar);
    TextView hint = pc.findViewById(R.id.dialog);
    long t = SystemClock.uptimeMillis();
    // With 27 equal slots down the bar, 25.5/27 of its height is the middle of slot 25, which must
    // select Z.
    float zY = bar.getHeight() * 25.5f / 27;
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, zY, 0));
    assertEquals("Z", hint.getText().toString());
    assertEquals(View.VISIBLE, hint.getVisibility());
    LocationExpandableAdapter index = (LocationExpandableAdapter) groups.getExpandableListAdapter();
    // Z finds 浙江省 at group 5 and J finds 江苏省 at 2; a letter no province starts with gives -1.
    assertEquals(5, index.findProvincePosition('Z'));
    assertEquals(2, index.findProvincePosition('J'));
    assertEquals(-1, index.findProvincePosition('A'));
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, zY, 0));
    // Lifting the finger hides the letter hint again.
    assertEquals(View.INVISIBLE, hint.getVisibility());
  }

  /** The store picker's multi choice: the all-stores row ticks every store, a second tap drops one; submit returns the rest. */
  @Test
  public void storePickerMultiChoice() {
    AccountJobsTest.logIn("13800000000", "123456");
    Robolectric.buildActivity(FPMainActivity_.class).setup();
    assertTrue(waitFor(() -> AccountState.getInstance().getPermission() != null, 20));
    // "ShowAll" adds the all-stores row, and "Type" 1 opens the picker with a visible submit for a
    // multi choice.
    Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FPCityStoreListActivity_.class).putExtra("ShowAll", true).putExtra("Type", 1);
    FPCityStoreListActivity_ stores = Robolectric.buildActivity(FPCityStoreListActivity_.class, i).setup().visible().get();
    ListView list = stores.findViewById(R.id.fpplvList);
    assertTrue(waitFor(() -> rows(list, R.id.jktvName).contains("广东省深圳市南山店"), 20));
    assertEquals("所有门店", rows(list, R.id.jktvName).get(0));
    assertEquals(View.VISIBLE, stores.findViewById(R.id.tvSubmit).getVisibility());
    // The all-stores row ticks every store; the next tap on 南山店 unticks only that store.
    tapRow(list, R.id.jktvName, "所有门店");
    tapRow(list, R.id.jktvName, "广东省深圳市南山店");
    stores.findViewById(R.id.tvSubmit).performClick();
    assertTrue(stores.isFinishing());
    // Submit returns the chosen shops as JSON under "StoreList", parsed here into `FPCityData2`.
    FPCityData2 chosen = JsonUtil.fromJson(shadowOf(stores).getResultIntent().getStringExtra("StoreList"), FPCityData2.class);
    List<String> names = new ArrayList<>();
    chosen.shops.forEach(s -> names.add(s.areaname));
    assertTrue(names.contains("天河店"));
    assertFalse(names.contains("南山店"));
  }
}
