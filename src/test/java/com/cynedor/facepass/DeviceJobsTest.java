package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cynedor.facepass.activity.FPConnectDeviceActivity_;
import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.activity.FPModifyXKDeviceActivity_;
import com.cynedor.facepass.activity.FPModifyDeviceActivity_;
import com.cynedor.facepass.activity.FPScanDialog_;
import com.cynedor.facepass.activity.FPSelectDialog_;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.prefs.AccountState;
import com.dalbeto.json.JsonUtil;
import com.dalbeto.qrcodere.QrCodeScanner;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import server.Store;

/** Device jobs on the store tab's page 1: browse, add (typed SN or QR), replace, delete, XK camera, Wi-Fi set-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class DeviceJobsTest extends AppTestBase {

  /** Logs in as the brand admin and opens the store tab's device page, as the drawer and the page tab do. */
  static ActivityController<FPMainActivity_> devicePage() {
    // Uses the brand admin's phone number; the other overload lets a test open the same page under
    // another account.
    return devicePage("13800000000");
  }

  static ActivityController<FPMainActivity_> devicePage(String phone) {
    // Logging in comes first so the session exists before the main screen is built and starts its
    // own requests.
    AccountJobsTest.logIn(phone, "123456");
    // visible() attaches the window so the list lays out rows; rows() and tapRow() only see
    // laid-out children.
    ActivityController<FPMainActivity_> main = Robolectric.buildActivity(FPMainActivity_.class).setup().visible();
    // The permission arrives from the server asynchronously, and it decides what the device page
    // offers, so the taps below wait until it is known.
    assertTrue(waitFor(() -> AccountState.getInstance().getPermission() != null, 20));
    // The first tap picks the store tab in the drawer, the second one its device page.
    main.get().findViewById(R.id.vlUserSet).performClick();
    main.get().findViewById(R.id.llDeviceList).performClick();
    return main;
  }

  /** The texts of the device list's rows on the screen. */
  static List<String> rows(Activity main) {
    // Reads the ListView's current children rather than its adapter, so only rows laid out on
    // screen count; the class's tall screen qualifier is what leaves room for a whole brand's
    // devices.
    ListView list = main.findViewById(R.id.fpplvList);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i).findViewById(R.id.jktvName);
      // Children without the name label are skipped, so other views in the list add nothing to the
      // count.
      if (row != null) {
        texts.add(((TextView) row).getText().toString());
      }
    }
    return texts;
  }

  /**
   * Holds the store's lock while searching, as every store access in this class does; returns null
   * when no device has the number, which the replace and delete tests rely on.
   */
  static Store.Device serverDevice(String no) {
    synchronized (server.store()) {
      return server.store().devices.stream().filter(d -> d.equipmentno.equals(no)).findFirst().orElse(null);
    }
  }

  /**
   * Builds the answer the store picker would give: an intent whose "StoreData" extra is the JSON
   * of a shop with just its code and name, the form the device screens read back.
   */
  static Intent storeData(String code, String name) {
    FPShopData1 shop = new FPShopData1();
    shop.areacode = code;
    shop.areaname = name;
    return new Intent().putExtra("StoreData", JsonUtil.toJson(shop));
  }

  /** A device already installed (as the server holds it), with a number of its own for this test. */
  static String seedDevice(String prefix, String shop, String name) {
    Store.Device d = new Store.Device();
    // Makes the number unique per call from the clock: nanoTime modulo 10^8 is shifted into
    // 0..99999999 even when the remainder is negative, then appended to the prefix without
    // padding. A remainder of -5 gives 99999995, and a remainder of 42 gives the prefix followed
    // by 42.
    d.equipmentno = prefix + (System.nanoTime() % 100000000L + 100000000L) % 100000000L;
    d.areacode = shop;
    d.nodename = name;
    // The gateway is fixed; tests that care about a device's label pass the name in.
    d.gateway = "侧门";
    // The lock keeps the add from interleaving with other code that synchronizes on the store.
    synchronized (server.store()) {
      server.store().devices.add(d);
    }
    return d.equipmentno;
  }

  /** A fresh account on the server with the given employee type in brand 1001. */
  static String seedEmployee(String typeId) {
    // The user gets password "123456", the one devicePage(phone) logs in with.
    String phone = AccountJobsTest.seedUser("123456");
    Store.Employee e = new Store.Employee();
    // The id number reuses the phone's digits from index 5 on, behind a leading 9, so each fresh
    // phone gets its own id.
    e.idNo = "9" + phone.substring(5);
    e.phoneNo = phone;
    e.brand = "1001";
    e.employeeTypeId = typeId;
    // The employee is tied to the single shop 1001001 of brand 1001.
    e.shops.add("1001001");
    synchronized (server.store()) {
      server.store().employees.add(e);
    }
    return phone;
  }

  /** Taps the list row showing the name, as the user would. */
  static void tapRow(Activity main, String name) {
    ListView list = main.findViewById(R.id.fpplvList);
    for (int i = 0; i < list.getChildCount(); i++) {
      View label = list.getChildAt(i).findViewById(R.id.jktvName);
      if (label != null && ((TextView) label).getText().toString().equals(name)) {
        // Child index i counts from the first visible row, while performItemClick wants the
        // adapter position, hence the offset: with row 3 first on screen, child 2 is position 5.
        int position = list.getFirstVisiblePosition() + i;
        list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
        return;
      }
    }
    // Only rows currently laid out can be found; a name not on screen fails the test here instead
    // of tapping nothing.
    throw new AssertionError("no row " + name);
  }

  /** A finger drag upwards over the list (two strokes: the first one ends the list's post-load lock). */
  static void pullUp(ListView list) {
    // All events share one down time; the touch starts centred horizontally, 20 px above the
    // list's bottom edge.
    long t = SystemClock.uptimeMillis();
    float x = list.getWidth() / 2f;
    float y = list.getHeight() - 20;
    // Each stroke moves 120 px upwards in two 60 px steps before lifting; the stroke is repeated
    // because the first one only releases the list's lock after a load.
    for (int stroke = 0; stroke < 2; stroke++) {
      list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 60, 0));
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 120, 0));
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 120, 0));
    }
  }

  /**
   * Counts every device on the server, of any brand, so a test can check that a refused form added
   * none.
   */
  static int deviceCount() {
    synchronized (server.store()) {
      return server.store().devices.size();
    }
  }

  /** The devices of brand 1001's shops on the server. */
  static long brandDevices() {
    synchronized (server.store()) {
      // Shop codes of brand 1001 start with the brand's code, so devices of both 1001001 and
      // 1001002 count.
      return server.store().devices.stream().filter(d -> d.areacode.startsWith("1001")).count();
    }
  }

  @Test
  public void browseDevicesPageByPage() {
    // Eleven extra devices in shop 1001002 make the brand hold more than the ten rows of a first
    // page.
    for (int i = 0; i < 11; i++) {
      seedDevice("XK3", "1001002", "货架相机" + i);
    }
    ActivityController<FPMainActivity_> main = devicePage();
    Activity a = main.get();
    // The first load shows exactly ten rows, one page.
    assertTrue(waitFor(() -> rows(a).size() == 10, 20));
    assertTrue(rows(a).contains("南山店正门"));
    assertEquals(View.VISIBLE, a.findViewById(R.id.llAddDevice).getVisibility());
    // a failed load-more asks for the same page again
    assertTrue(offline(() -> pullUp(a.findViewById(R.id.fpplvList))));
    assertEquals(10, rows(a).size());
    // The second pull, back online, has to ask for the same page again and then go on until every
    // brand device is on screen.
    pullUp(a.findViewById(R.id.fpplvList));
    assertTrue(waitFor(() -> rows(a).size() == brandDevices(), 10));
    // A seeded device's name is among the rows once everything is loaded.
    assertTrue(rows(a).contains("货架相机10"));
  }

  @Test
  public void addDeviceByTypedSn() {
    ActivityController<FPMainActivity_> main = devicePage();
    Activity a = main.get();
    assertTrue(waitFor(() -> rows(a).contains("南山店正门"), 20));
    a.findViewById(R.id.llAddDevice).performClick();
    // Robolectric does not run activities started from another one; nextStarted takes the intent
    // and the test builds the screen itself.
    Intent scanIntent = nextStarted(a, 5);
    FPScanDialog_ scan = AccountJobsTest.open(FPScanDialog_.class, scanIntent);
    AccountJobsTest.type(scan, R.id.jketName, "DJ20990077");
    // Submitting the typed number finishes the dialog with a result, which the next line hands
    // back to the main screen by hand.
    scan.findViewById(R.id.btSummit).performClick();
    assertTrue(scan.isFinishing());
    shadowOf(a).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
    // With a "DJ" number the main screen then starts the plain device form, titled for adding.
    Intent addIntent = nextStarted(a, 5);
    FPModifyDeviceActivity_ add = AccountJobsTest.open(FPModifyDeviceActivity_.class, addIntent);
    assertEquals("设备添加", AccountJobsTest.text(add, R.id.tvTitle));
    assertEquals("DJ20990077", AccountJobsTest.text(add, R.id.tvID));
    AccountJobsTest.type(add, R.id.jketName, "后门");
    AccountJobsTest.type(add, R.id.jketGateway, "后门入口");
    // The store row starts the store picker; its answer is fed back in the form storeData builds.
    add.findViewById(R.id.vlStore).performClick();
    shadowOf(add).receiveResult(nextStarted(add, 5), Activity.RESULT_OK, storeData("1001001", "南山店"));
    assertEquals("南山店", AccountJobsTest.text(add, R.id.tvStore));
    add.findViewById(R.id.tvSubmit).performClick();
    // Submitting sends the add request; the form finishes only after the server answers.
    assertTrue(waitFor(add::isFinishing, 10));
    assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    Store.Device d = serverDevice("DJ20990077");
    assertEquals("1001001", d.areacode);
    assertEquals("后门", d.nodename);
    assertEquals("后门入口", d.gateway);
    // Handing the form's result to the main screen makes the list reload, after which the new name
    // shows as a row.
    shadowOf(a).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
    assertTrue(waitFor(() -> rows(a).contains("后门"), 10));
  }

  /** The camera app's part: it saves a photo of the QR code where the app asked, and answers OK. */
  static void cameraShoots(Activity from, String qrText) throws Exception {
    // The app must have started the capture intent; its EXTRA_OUTPUT names the target file as a
    // file Uri, by way of the MediaScanner provider the base class registers.
    Intent camera = nextStarted(from, 5);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // The photo is a 400 by 400 QR code of the given text, so decoding it yields that text.
    Bitmap qr = QrCodeScanner.getInstance().createQrCode(qrText, 400, 400);
    try (FileOutputStream file = new FileOutputStream(out.getPath())) {
      qr.compress(Bitmap.CompressFormat.PNG, 100, file);
    }
    // As from a camera given EXTRA_OUTPUT, the answer carries no data; the app reads the file it
    // named.
    shadowOf(from).receiveResult(camera, Activity.RESULT_OK, null);
  }

  @Test
  public void addDeviceByQrCode() throws Exception {
    ActivityController<FPMainActivity_> main = devicePage();
    Activity a = main.get();
    assertTrue(waitFor(() -> rows(a).contains("南山店正门"), 20));
    a.findViewById(R.id.llAddDevice).performClick();
    Intent scanIntent = nextStarted(a, 5);
    // The main screen is paused while the dialog is on top and resumed before the result arrives,
    // following the lifecycle a real dialog activity would cause.
    main.pause();
    FPScanDialog_ scan = AccountJobsTest.open(FPScanDialog_.class, scanIntent);
    ((ViewGroup) scan.findViewById(R.id.vlParents)).getChildAt(0).performClick();
    // The first entry of the dialog's option container was tapped; its result, handed back here,
    // leads the main screen to start the camera.
    shadowOf(a).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
    main.resume();
    cameraShoots(a, "XK20990123");
    // The decoded "XK" number routes to the camera form, which shows it in its device id field.
    FPModifyXKDeviceActivity_ add = AccountJobsTest.open(FPModifyXKDeviceActivity_.class, nextStarted(a, 10));
    assertEquals("XK20990123", AccountJobsTest.text(add, R.id.jketDeviceID));
  }

  @Test
  public void addXkCameraWithPhoto() throws Exception {
    ActivityController<FPMainActivity_> main = devicePage();
    Activity a = main.get();
    assertTrue(waitFor(() -> rows(a).contains("南山店正门"), 20));
    a.findViewById(R.id.llAddDevice).performClick();
    Intent scanIntent = nextStarted(a, 5);
    FPScanDialog_ scan = AccountJobsTest.open(FPScanDialog_.class, scanIntent);
    AccountJobsTest.type(scan, R.id.jketName, "XK20990456");
    scan.findViewById(R.id.btSummit).performClick();
    shadowOf(a).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
    Intent addIntent = nextStarted(a, 5);
    // The main screen stays paused while the XK form is on top and is resumed only after the
    // form's result is handed back.
    main.pause();
    FPModifyXKDeviceActivity_ add = AccountJobsTest.open(FPModifyXKDeviceActivity_.class, addIntent);
    AccountJobsTest.type(add, R.id.jketName, "北门相机");
    AccountJobsTest.type(add, R.id.jketGateway, "北门");
    add.findViewById(R.id.vlStore).performClick();
    shadowOf(add).receiveResult(nextStarted(add, 5), Activity.RESULT_OK, storeData("1001002", "天河店"));
    // The picture row starts a choice dialog; answering it with entry 0 leads to the camera.
    add.findViewById(R.id.tvPicture).performClick();
    Intent choose = nextStarted(add, 5);
    assertEquals(FPSelectDialog_.class.getName(), choose.getComponent().getClassName());
    shadowOf(add).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("Select", 0));
    // Any QR image serves as the device photo; the form shows it once the file has been read.
    cameraShoots(add, "a photo of the camera");
    assertTrue(waitFor(() -> ((ImageView) add.findViewById(R.id.xt_jkimg)).getDrawable() != null, 5));
    add.findViewById(R.id.tvSubmit).performClick();
    assertTrue(waitFor(add::isFinishing, 10));
    Store.Device d = serverDevice("XK20990456");
    // The camera form's device is stored as type "1", and its photo arrives as a non-empty image.
    assertEquals("1", d.type);
    assertEquals("1001002", d.areacode);
    assertFalse(d.image.isEmpty());
    shadowOf(a).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
    main.resume();
    assertTrue(waitFor(() -> rows(a).contains("北门相机"), 10));
  }

  @Test
  public void setUpCameraWifi() {
    // Robolectric's WifiManager is given a connection to a network with this SSID, so the connect
    // screen can prefill it.
    WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setSSID("shop-wifi");
    shadowOf(info).setBSSID("8c:a6:df:01:02:03");
    shadowOf(info).setNetworkId(3);
    shadowOf(wifiManager).setConnectionInfo(info);
    AccountJobsTest.logIn("13800000000", "123456");
    // The XK form is opened directly with the "SN" extra the main screen would pass on.
    Intent camera = new Intent(RuntimeEnvironment.getApplication(), FPModifyXKDeviceActivity_.class).putExtra("SN", "XK20990789");
    FPModifyXKDeviceActivity_ add = Robolectric.buildActivity(FPModifyXKDeviceActivity_.class, camera).setup().get();
    add.findViewById(R.id.vlNet).performClick();
    Intent wifiIntent = nextStarted(add, 5);
    // The network row hands the serial to the connect screen as "DeviceID".
    assertEquals("XK20990789", wifiIntent.getStringExtra("DeviceID"));
    FPConnectDeviceActivity_ wifi = AccountJobsTest.open(FPConnectDeviceActivity_.class, wifiIntent);
    assertEquals("shop-wifi", AccountJobsTest.text(wifi, R.id.jketSSID));
    AccountJobsTest.type(wifi, R.id.jketPwd, "12345678");
    wifi.findViewById(R.id.tvSubmit).performClick();
    assertTrue(waitFor(wifi::isFinishing, 10));
    // The expected toast is derived from the SSID: the low 24 bits of its hashCode, printed as six
    // zero-padded hex digits after a fixed prefix, followed by the joined text. A hash whose low
    // bits are 0x000abc gives 000abc after the prefix.
    assertTrue(ShadowToast.showedToast(String.format("18fe34%06x", "shop-wifi".hashCode() & 0xffffff) + " 已连接到wifi"));
    assertEquals("网络配置成功", ShadowToast.getTextOfLatestToast());
    // The connect screen's own result code and intent are forwarded, so the form's net row
    // reflects what that screen reported.
    shadowOf(add).receiveResult(wifiIntent, shadowOf(wifi).getResultCode(), shadowOf(wifi).getResultIntent());
    assertEquals("网络已授权", AccountJobsTest.text(add, R.id.tvNet));
  }

  @Test
  public void replaceDevice() throws Exception {
    // The "DJ2000" prefix lets the replacement number below differ from this one only in its
    // prefix.
    String no = seedDevice("DJ2000", "1001001", "收银台");
    ActivityController<FPMainActivity_> main = devicePage();
    Activity a = main.get();
    assertTrue(waitFor(() -> rows(a).contains("收银台"), 20));
    tapRow(a, "收银台");
    Intent edit = nextStarted(a, 5);
    FPModifyDeviceActivity_ replace = AccountJobsTest.open(FPModifyDeviceActivity_.class, edit);
    assertEquals("设备更换", AccountJobsTest.text(replace, R.id.tvTitle));
    assertEquals(no, AccountJobsTest.text(replace, R.id.tvID));
    // In replace mode the name field is locked; only the serial number changes.
    assertFalse(replace.findViewById(R.id.jketName).isEnabled());
    String newNo = no.replace("DJ2000", "DJ2001");
    assertEquals("更换设备", AccountJobsTest.text(replace, R.id.tvScan));
    // The replace form's scan button goes straight to the camera, without the choice dialog used
    // when adding.
    replace.findViewById(R.id.tvScan).performClick();
    cameraShoots(replace, newNo);
    // The new number appears only after the photo is decoded, so the test waits for the id field
    // to change.
    assertTrue(waitFor(() -> AccountJobsTest.text(replace, R.id.tvID).equals(newNo), 10));
    replace.findViewById(R.id.tvSubmit).performClick();
    assertTrue(waitFor(replace::isFinishing, 10));
    assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
    // On the server the old number is gone, and the device carries on under the new one with its
    // name.
    assertNull(serverDevice(no));
    assertEquals("收银台", serverDevice(newNo).nodename);
    shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(replace).getResultIntent());
    waitFor(() -> false, 2); // the list reloads (its rows don't show the number)
    tapRow(a, "收银台");
    // Reopening the same row shows that the list now holds the new number.
    assertEquals(newNo, AccountJobsTest.text(AccountJobsTest.open(FPModifyDeviceActivity_.class, nextStarted(a, 10)), R.id.tvID));
  }

  /** A replace screen re-created (turned, say) keeps its device and store and still replaces it. */
  @Test
  public void replaceAfterRecreation() {
    String no = seedDevice("DJ2000", "1001001", "后门");
    AccountJobsTest.logIn("13800000000", "123456");
    // The extra mirrors what a row tap passes: number, name and the shop's code and name.
    String json = "{\"equipmentno\":\"" + no + "\",\"nodename\":\"后门\",\"areacode\":\"1001001\",\"areaname\":\"南山店\"}";
    ActivityController<FPModifyDeviceActivity_> controller = Robolectric.buildActivity(FPModifyDeviceActivity_.class,
        new Intent(RuntimeEnvironment.getApplication(), FPModifyDeviceActivity_.class).putExtra("DeviceData", json)).setup();
    String newNo = no.replace("DJ2000", "DJ2002");
    // The new number is typed straight into the id field instead of scanning, before the screen is
    // re-created.
    AccountJobsTest.type(controller.get(), R.id.tvID, newNo);
    // recreate() runs the full destroy and create cycle; the form has to restore its device, store
    // and typed number from saved state.
    controller.recreate();
    FPModifyDeviceActivity_ replace = controller.get();
    assertEquals("南山店", AccountJobsTest.text(replace, R.id.tvStore));
    replace.findViewById(R.id.tvSubmit).performClick();
    assertTrue(waitFor(replace::isFinishing, 10));
    assertNull(serverDevice(no));
    assertEquals("后门", serverDevice(newNo).nodename);
  }

  @Test
  public void deleteDevice() {
    String no = seedDevice("DJ2000", "1001001", "仓库门");
    ActivityController<FPMainActivity_> main = devicePage();
    Activity a = main.get();
    assertTrue(waitFor(() -> rows(a).contains("仓库门"), 20));
    tapRow(a, "仓库门");
    Intent edit = nextStarted(a, 5);
    FPModifyDeviceActivity_ screen = AccountJobsTest.open(FPModifyDeviceActivity_.class, edit);
    screen.findViewById(R.id.jkivDelete).performClick();
    // The confirmation dialog's cb2 button confirms the delete.
    ShadowDialog.getLatestDialog().findViewById(R.id.cb2).performClick();
    assertTrue(waitFor(screen::isFinishing, 10));
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    assertNull(serverDevice(no));
    // Handing the result back makes the list reload without the deleted row.
    shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    assertTrue(waitFor(() -> !rows(a).contains("仓库门"), 10));
  }

  /** The serial number's prefix picks the screen ("DJ" plain device, "XK" camera), handed on as "SN"; others are refused. */
  @Test
  public void serialPrefixPicksTheScreen() {
    ActivityController<FPMainActivity_> main = devicePage();
    Activity a = main.get();
    assertTrue(waitFor(() -> rows(a).contains("南山店正门"), 20));
    // Each case pairs a serial with the screen expected, or null where the number is refused;
    // "dj1234" shows the prefix check is case sensitive, and an empty serial is refused too.
    String[][] cases = {{"DJ1234", FPModifyDeviceActivity_.class.getName()}, {"XK1234", FPModifyXKDeviceActivity_.class.getName()},
        {"dj1234", null}, {"", null}};
    for (String[] c : cases) {
      a.findViewById(R.id.llAddDevice).performClick();
      Intent scanIntent = nextStarted(a, 5);
      // The scan dialog is skipped: its answer, choice 1 with the serial as "SN", goes to the main
      // screen directly.
      shadowOf(a).receiveResult(scanIntent, Activity.RESULT_OK, new Intent().putExtra("Select", 1).putExtra("SN", c[0]));
      // A one-second wait is enough to show that nothing starts for a refused number.
      Intent next = nextStarted(a, 1);
      if (c[1] == null) {
        // The serial is the assertion's message, naming the case that broke.
        assertNull(c[0], next);
        assertEquals("SN码错误", ShadowToast.getTextOfLatestToast());
      } else {
        assertEquals(c[1], next.getComponent().getClassName());
        assertEquals(c[0], next.getStringExtra("SN"));
      }
    }
  }

  /** Each device form refuses one mistake by its own check, and nothing reaches the server. */
  @Test
  public void formsRefuseMistakes() {
    AccountJobsTest.logIn("13800000000", "123456");
    int before = deviceCount();
    // An add form submitted with no name typed.
    Intent dj = new Intent(RuntimeEnvironment.getApplication(), FPModifyDeviceActivity_.class).putExtra("SN", "DJ20995555");
    FPModifyDeviceActivity_ add = Robolectric.buildActivity(FPModifyDeviceActivity_.class, dj).setup().get();
    add.findViewById(R.id.tvSubmit).performClick();
    assertEquals("设备名不能为空", ShadowToast.getTextOfLatestToast());
    // A camera form with a name but no photo.
    Intent xk = new Intent(RuntimeEnvironment.getApplication(), FPModifyXKDeviceActivity_.class).putExtra("SN", "XK20995555");
    FPModifyXKDeviceActivity_ camera = Robolectric.buildActivity(FPModifyXKDeviceActivity_.class, xk).setup().get();
    AccountJobsTest.type(camera, R.id.jketName, "无照片相机");
    camera.findViewById(R.id.tvSubmit).performClick();
    assertEquals("照片不能为空", ShadowToast.getTextOfLatestToast());
    // A connect screen in a test that sets up no Wi-Fi connection, so no SSID is prefilled.
    FPConnectDeviceActivity_ wifi = Robolectric.buildActivity(FPConnectDeviceActivity_.class).setup().get();
    assertEquals("", AccountJobsTest.text(wifi, R.id.jketSSID));
    wifi.findViewById(R.id.tvSubmit).performClick();
    assertEquals("wifi名称为空", ShadowToast.getTextOfLatestToast());
    // Runs the looper one more second so a request sent by mistake would have time to finish
    // before the checks.
    waitFor(() -> false, 1);
    assertFalse(add.isFinishing() || camera.isFinishing() || wifi.isFinishing());
    assertEquals(before, deviceCount());
  }

  /** The server refuses a number it already knows; the form stays open with the answer shown. */
  @Test
  public void addingAKnownNumberIsRefused() {
    AccountJobsTest.logIn("13800000000", "123456");
    int before = deviceCount();
    // This number is already in the server's data, as the last check shows.
    Intent dj = new Intent(RuntimeEnvironment.getApplication(), FPModifyDeviceActivity_.class).putExtra("SN", "DJ20170001");
    FPModifyDeviceActivity_ add = Robolectric.buildActivity(FPModifyDeviceActivity_.class, dj).setup().get();
    AccountJobsTest.type(add, R.id.jketName, "又一个正门");
    AccountJobsTest.type(add, R.id.jketGateway, "正门");
    add.findViewById(R.id.vlStore).performClick();
    shadowOf(add).receiveResult(nextStarted(add, 5), Activity.RESULT_OK, storeData("1001001", "南山店"));
    add.findViewById(R.id.tvSubmit).performClick();
    // The refusal comes back from the server, so the toast is awaited rather than read at once.
    assertTrue(waitFor(() -> "设备已存在".equals(ShadowToast.getTextOfLatestToast()), 10));
    assertFalse(add.isFinishing());
    assertEquals(before, deviceCount());
    // The existing device keeps its name, so the refused add changed nothing.
    assertEquals("南山店正门", serverDevice("DJ20170001").nodename);
  }

  /** A wrong Wi-Fi password lets no camera join: the failure shows and the screen stays open. */
  @Test
  public void wifiSetUpFailsWithAWrongPassword() {
    // The property is set only for this test and cleared in finally so later tests in the same run
    // don't see it; the password typed below differs from it.
    System.setProperty("esptouch.ap.password", "right-password");
    try {
      FPConnectDeviceActivity_ wifi = Robolectric.buildActivity(FPConnectDeviceActivity_.class).setup().get();
      AccountJobsTest.type(wifi, R.id.jketSSID, "shop-wifi");
      AccountJobsTest.type(wifi, R.id.jketPwd, "wrong-password");
      wifi.findViewById(R.id.tvSubmit).performClick();
      assertTrue(waitFor(() -> "网络配置失败".equals(ShadowToast.getTextOfLatestToast()), 10));
      // The screen stays open after the failure.
      assertFalse(wifi.isFinishing());
    } finally {
      System.clearProperty("esptouch.ap.password");
    }
  }

  /** addequipment, replaceequipment and deleteequipment gate the add row, the row tap and the delete icon. */
  @Test
  public void permissionFlagsGateDeviceActions() throws Exception {
    // A fresh type-4 employee of shop 1001001 sees the list but gets neither the add row nor a
    // screen when tapping a row.
    Activity clerk = devicePage(seedEmployee("4")).get();
    assertTrue(waitFor(() -> rows(clerk).contains("南山店正门"), 20));
    assertEquals(View.GONE, clerk.findViewById(R.id.llAddDevice).getVisibility());
    tapRow(clerk, "南山店正门");
    assertNull(nextStarted(clerk, 1));
    // freshProcess() is the base class's per-test reset, called again so the second account starts
    // without the first one's singletons.
    freshProcess();
    // The store manager's account may add and replace, but its replace screen lacks the delete
    // icon.
    Activity manager = devicePage("13900000001").get();
    assertTrue(waitFor(() -> rows(manager).contains("南山店正门"), 20));
    assertEquals(View.VISIBLE, manager.findViewById(R.id.llAddDevice).getVisibility());
    tapRow(manager, "南山店正门");
    FPModifyDeviceActivity_ screen = AccountJobsTest.open(FPModifyDeviceActivity_.class, nextStarted(manager, 5));
    assertEquals("设备更换", AccountJobsTest.text(screen, R.id.tvTitle));
    assertEquals(View.GONE, screen.findViewById(R.id.jkivDelete).getVisibility());
  }
}
