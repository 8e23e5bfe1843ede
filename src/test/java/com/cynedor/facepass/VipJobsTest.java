/*
 * Drives the VIP and face-capture screens under Robolectric against a server whose data the test
 * seeds and reads through its Store. Static helpers log in, build screens, search fragments and
 * rows, and act as the outside apps (gallery, camera) and as child screens started for a result.
 * For a child screen they pause the opener, run the child from the started intent, then hand its
 * result back and resume the opener. Each test changes views, uses waitFor to wait for the
 * asynchronous answers, and then checks both the screen and the Store, which it reads under the
 * store's lock.
 */
package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.cynedor.facepass.activity.FPAddVipActivity_;
import com.cynedor.facepass.activity.FPCaptureListActivity_;
import com.cynedor.facepass.activity.FPCityStoreListActivity_;
import com.cynedor.facepass.activity.FPDatePickerActivity_;
import com.cynedor.facepass.activity.FPImageTagDialog_;
import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.activity.FPModifyVipActivity_;
import com.cynedor.facepass.activity.FPSelectDialog_;
import com.cynedor.facepass.activity.FPStoreVipListFragment_;
import com.cynedor.facepass.activity.FPTextTagDialog_;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.control.FPPushGridView;
import com.cynedor.facepass.prefs.AccountState;
import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.JKGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** VIP customers and face captures: browse, detail, edit, tags, register from a photo or from captures. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest extends AppTestBase {

  /** Logs in and takes brand 1001's permission, as the login and main screens do. */
  static void login() {
    // One-element arrays let the anonymous listener write values that the waiting code reads; a
    // null result means no answer has arrived yet.
    String[] result = new String[1];
    // The same listener serves both requests, so this flag chooses which parser reads the body:
    // the login parser first, then the permission parser.
    boolean[] loggedIn = new boolean[1];
    HttpListener answer = new HttpListener() {
      @Override
      public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        // Keeps whatever message the parser returns; the checks after each request require it to
        // be empty.
        result[0] = !loggedIn[0]
            ? ApiResponseParser.parseLoginResult(body, "13800000000", "123456")
            : ApiResponseParser.parsePermissionResult(body, "1001", "悦享生活");
      }

      @Override
      public void onFailure(int code) {
        // A failed request still leaves a non-null result, so the wait ends at once and the
        // assertion below shows the failure code rather than timing out.
        result[0] = "failure " + code;
      }
    };
    ApiRequests.buildLoginRequest(answer, "13800000000", "123456");
    // Waits, up to a limit of 20, for either callback to store an answer.
    assertTrue(waitFor(() -> result[0] != null, 20));
    assertEquals("", result[0]);
    // Cleared so the second wait cannot pass on the login answer.
    result[0] = null;
    // Set before the second request is sent so that its callback takes the permission branch.
    loggedIn[0] = true;
    ApiRequests.buildGetPermissionRequest(answer, "13800000000", "123456", "1001");
    assertTrue(waitFor(() -> result[0] != null, 20));
    assertEquals("", result[0]);
  }

  /**
   * Logs in first because the main screen loads server data as soon as it is set up; setup() runs
   * create, start and resume, and visible() attaches its window so clicks and isShown() behave.
   */
  static FPMainActivity_ main() {
    login();
    return Robolectric.buildActivity(FPMainActivity_.class).setup().visible().get();
  }

  /**
   * Depth-first search through every fragment and its child fragments, returning the first
   * instance of the type. A null manager or fragment list gives null, null entries are skipped,
   * and a match deeper in an earlier fragment wins over a later sibling.
   */
  static <T> T fragment(FragmentManager fm, Class<T> type) {
    if (fm == null || fm.getFragments() == null) return null;
    for (Fragment f : fm.getFragments()) {
      if (f == null) continue;
      if (type.isInstance(f)) return type.cast(f);
      T inner = fragment(f.getChildFragmentManager(), type);
      if (inner != null) return inner;
    }
    return null;
  }

  /**
   * The cast fails if the id is not a TextView, and a missing id throws; either way the calling
   * test fails at that point.
   */
  static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /**
   * Searches from the decor view so that views anywhere in the activity's window are found.
   */
  static String text(Activity a, int id) {
    return text(a.getWindow().getDecorView(), id);
  }

  /**
   * setText fires the field's text watchers just as typing would, but no key events are sent.
   */
  static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  // ---- helpers: the other apps and dialogs answer as they would

  /** A picture file as a camera or gallery app leaves it. */
  static File picture(int color) throws Exception {
    // A new temp file for each call, so no two pictures share a path.
    File f = File.createTempFile("pic", ".png");
    // 60x80 pixels with alpha; the colour passed in fills every pixel.
    Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
    b.eraseColor(color);
    try (FileOutputStream out = new FileOutputStream(f)) {
      // PNG is lossless, so the quality value 100 has no effect and the file keeps the exact
      // colour.
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return f;
  }

  /** The gallery app answers JKFile.ChoicePicture's pick with a file. */
  static void answerGallery(Activity a, File f) {
    // Takes the next intent the screen started (waiting up to 5) and checks that it is a pick
    // request before answering it.
    Intent pick = nextStarted(a, 5);
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
  }

  /**
   * The camera app writes its photo where it was asked to. With the app's target SDK below 30
   * Android hands the file to the media store's scanner first (a test stand-in here).
   */
  static void answerCamera(Activity a, File f) throws Exception {
    // The capture intent must carry EXTRA_OUTPUT; the screen reads the photo from that location,
    // not from the result.
    Intent shot = nextStarted(a, 5);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
    Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    // The URI's path is used as a local file path, and any file the screen created there
    // beforehand is overwritten.
    Files.copy(f.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    // The result intent is empty because with EXTRA_OUTPUT the photo is delivered through the
    // file.
    shadowOf(a).receiveResult(shot, Activity.RESULT_OK, new Intent());
  }

  /** Runs a screen the opener started for a result, as Android would: the opener pauses meanwhile. */
  static <T extends Activity> ActivityController<T> open(ActivityController<? extends Activity> opener, Intent started, Class<T> type) {
    // Fails fast if the opener started a different screen than the caller expects to run.
    assertEquals(type.getName(), started.getComponent().getClassName());
    // The opener pauses as it would while another screen covers it, so its pause logic runs before
    // the child starts.
    opener.pause();
    // Built from the started intent itself so that the child sees the opener's extras.
    return Robolectric.buildActivity(type, started).setup();
  }

  /** The started screen has finished: its result goes back and the opener resumes. */
  static void close(ActivityController<? extends Activity> opener, Intent started, ActivityController<? extends Activity> screen) {
    // The child must call finish() on its own, usually after an asynchronous server answer, so
    // this waits rather than checking once.
    assertTrue(waitFor(() -> screen.get().isFinishing(), 10));
    // The shadow is taken before the activity is torn down, so the result code and intent set
    // before finishing can still be read.
    ShadowActivity s = shadowOf(screen.get());
    screen.pause().stop().destroy();
    // receiveResult matches the started intent to its request code and delivers onActivityResult
    // to the opener.
    shadowOf(opener.get()).receiveResult(started, s.getResultCode(), s.getResultIntent());
    // Resumes only after the result is delivered, matching Android's order of onActivityResult
    // before onResume.
    opener.resume();
  }

  /** Picks row `index` of the FPSelectDialog_ the opener started. */
  static void choose(ActivityController<? extends Activity> opener, int index) {
    Intent started = nextStarted(opener.get(), 5);
    ActivityController<FPSelectDialog_> d = open(opener, started, FPSelectDialog_.class);
    ((ViewGroup) d.get().findViewById(R.id.vlParents)).getChildAt(2 * index).performClick();
    close(opener, started, d);
  }

  /** Picks a shop by name (rows show province, city and name) in the FPCityStoreListActivity_ the opener started. */
  static void pickStore(ActivityController<? extends Activity> opener, String name) {
    // Tests pick a shop by its name alone, because a row's text begins with its province and city.
    Intent started = nextStarted(opener.get(), 5);
    ActivityController<FPCityStoreListActivity_> picker = open(opener, started, FPCityStoreListActivity_.class);
    ListView rows = picker.get().findViewById(R.id.fpplvList);
    // Holds the position the lambda finds, and stays -1 until a row matches.
    int[] row = {-1};
    // Rows arrive asynchronously, so the search repeats until a row matches or the limit of 10
    // runs out.
    assertTrue(waitFor(() -> {
      // Searches only data rows: headers come before index getHeaderViewsCount() and footers fill
      // the last getFooterViewsCount() positions.
      for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
        // getView with no recycled view builds a fresh row, so its texts can be read without the
        // list laying it out.
        if (hasText(rows.getAdapter().getView(i, null, rows), name)) {
          row[0] = i;
          return true;
        }
      }
      return false;
    }, 10));
    // The position is the adapter position including headers: with one header, a match at index 3
    // clicks position 3; the id passed is the same number.
    rows.performItemClick(null, row[0], row[0]);
    close(opener, started, picker);
  }

  /**
   * Depth-first search for any TextView whose text ends with the given text; endsWith lets a shop
   * name match a row text that starts with its province and city.
   */
  static boolean hasText(View v, String text) {
    if (v instanceof TextView && ((TextView) v).getText().toString().endsWith(text)) return true;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /** Reads the server's data under its lock (its request threads write under it). */
  static <T> T stored(Function<Store, T> read) {
    // Locks the Store object itself because the server's request threads write to it while holding
    // that lock.
    synchronized (server.store()) {
      return read.apply(server.store());
    }
  }

  static Store.Person person(String code) {
    // The first person with that code, or null if there is none.
    return stored(s -> s.persons.stream().filter(p -> p.personCode.equals(code)).findFirst().orElse(null));
  }

  /**
   * Matches the exact name; the register tests use it because a new person's code is chosen by the
   * server.
   */
  static Store.Person personNamed(String name) {
    return stored(s -> s.persons.stream().filter(p -> p.personName.equals(name)).findFirst().orElse(null));
  }

  static List<Store.Tag> tagsOf(String code, String type) {
    // In these tests type "0" tags are the text chips and type "1" tags fill the picture grid.
    return stored(s -> s.tags.stream().filter(t -> t.personCode.equals(code) && t.tagType.equals(type)).collect(Collectors.toList()));
  }

  static ActivityController<FPModifyVipActivity_> vip(String code) {
    // The detail screen reads the VIP's code from the "VipId" extra.
    Intent i = new Intent(RuntimeEnvironment.getApplication(), FPModifyVipActivity_.class).putExtra("VipId", code);
    ActivityController<FPModifyVipActivity_> c = Robolectric.buildActivity(FPModifyVipActivity_.class, i).setup();
    // The screen is ready once the name field has text and at least one chip exists; in the tag
    // tests the last chip is the "+" one, so the count is above zero even for a VIP with no text
    // tags.
    assertTrue(waitFor(() -> text(c.get(), R.id.etVIP).length() > 0
        && ((TagContainerLayout) c.get().findViewById(R.id.tlContainer)).getTags().size() > 0, 10));
    // Returned as a controller so tests can pause and resume it around child screens.
    return c;
  }

  static String toast() {
    // Text of the most recent toast shown in the test, or null if no toast has been shown.
    return ShadowToast.getTextOfLatestToast();
  }

  // ---- browse and search VIPs, call one

  @Test
  public void browseSearchAndCallVip() {
    // ten more VIPs (sorted after the others) fill a second page; a failed load-more asks for the same page again
    stored(s -> {
      // Ten VIPs with codes "90" to "99" in shop 1001001; with those already there they fill a
      // second page of ten.
      for (int i = 0; i < 10; i++) {
        Store.Person p = new Store.Person();
        p.personCode = "9" + i;
        p.areacode = "1001001";
        p.personTypeId = "2";
        p.personName = "顾客9" + i;
        s.persons.add(p);
      }
      // The Store function must return a value; these seeding lambdas return null.
      return null;
    });
    FPMainActivity_ main = main();
    main.findViewById(R.id.vlVipManager).performClick();
    main.findViewById(R.id.llVipList).performClick();
    FPStoreVipListFragment_[] list = new FPStoreVipListFragment_[1];
    // The fragment and its view are created after the menu clicks, so both are polled; the first
    // match is kept in the array for the code below.
    assertTrue(waitFor(() -> (list[0] = fragment(main.getSupportFragmentManager(), FPStoreVipListFragment_.class)) != null
        && list[0].getView() != null, 10));
    ListView rows = list[0].getView().findViewById(R.id.fpplvList);
    try {
      // The first page holds exactly ten data rows, with headers and footers left out of the
      // count.
      assertTrue(waitFor(() -> rows.getAdapter() != null
          && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 10, 10));
      // The first load-more is made with the server unreachable; the second one, online, must then
      // fetch the same page again.
      assertTrue(offline(() -> DeviceJobsTest.pullUp(rows)));
      DeviceJobsTest.pullUp(rows);
      // The last data row is the one just above the footers.
      assertTrue(waitFor(() -> hasText(rows.getAdapter().getView(rows.getAdapter().getCount() - rows.getFooterViewsCount() - 1, null, rows), "顾客90"), 10));
    } finally {
      // Removes every person with a two-character code, which is exactly the ten seeded above,
      // even when an assertion fails.
      stored(s -> s.persons.removeIf(p -> p.personCode.length() == 2));
    }
    ((EditText) list[0].getView().findViewById(R.id.jketSelect)).setText("刘");
    // The search filters down to exactly one data row.
    assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1 + rows.getHeaderViewsCount() + rows.getFooterViewsCount(), 10));
    View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
    assertEquals("刘先生", text(row, R.id.jktvName));
    row.findViewById(R.id.jkivPhone).performClick();
    // Clicking the phone icon asks for confirmation in an AlertDialog before dialling.
    AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertTrue(confirm.isShowing());
    assertEquals(View.VISIBLE, confirm.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Intent dial = nextStarted(main, 5);
    // Confirming starts the dialler with a tel: URI and does not place the call.
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:13600000002", dial.getDataString());
    // Clicking the row opens that VIP's detail, identified by the "VipId" extra.
    rows.performItemClick(row, rows.getHeaderViewsCount(), 0);
    Intent detail = nextStarted(main, 5);
    assertEquals(FPModifyVipActivity_.class.getName(), detail.getComponent().getClassName());
    assertEquals("2002", detail.getStringExtra("VipId"));
    // back from a changed VIP, the list shows it as the server now holds it
    stored(s -> person("2002").phone = "13600000022");
    // Handing back RESULT_OK from the detail screen makes the list reload from the server.
    shadowOf(main).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("hasHobby", false));
    assertTrue(waitFor(() -> hasText(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), "13600000022"), 10));
  }

  // ---- a VIP's detail

  @Test
  public void vipDetailShowsInfoVisitsAndTags() {
    login();
    // Opens the detail screen straight from an intent and waits for its data; login above supplies
    // the session it needs.
    FPModifyVipActivity_ a = vip("2001").get();
    Store.Person p = person("2001");
    assertEquals(p.personName, text(a, R.id.etVIP));
    assertEquals(p.phone, text(a, R.id.jketPhone));
    assertEquals(p.manager, text(a, R.id.jketManager));
    // The shop name shown is the area name whose code matches the person's areacode; get() fails
    // the test if no area matches.
    assertEquals(stored(s -> s.areas.stream().filter(x -> x.areacode.equals(p.areacode)).findFirst().get()).areaname,
        text(a, R.id.tvStore));
    assertEquals("金卡会员", text(a, R.id.tvTypeName));
    // The visit count on screen equals the number of captures linked to this person on the server.
    long visits = stored(s -> s.captures.stream().filter(c -> c.personCode.equals("2001")).count());
    assertEquals(String.valueOf(visits), text(a, R.id.tvVisitCount));
    // The visit list is one text whose lines, split on CRLF, are one per capture, and it fills in
    // after the count, so it is waited for.
    assertTrue(waitFor(() -> text(a, R.id.tvVisit).split("\r\n").length == visits, 10));
    // The first chip is the first type "0" tag as the server returns it.
    assertEquals(tagsOf("2001", "0").get(0).content, ((TagContainerLayout) a.findViewById(R.id.tlContainer)).getTagText(0));
    // Expanding this section shows the picture grid of type "1" tags.
    a.findViewById(R.id.rlConcern).performClick();
    JKGridView grid = a.findViewById(R.id.gridView);
    assertEquals(View.VISIBLE, grid.getVisibility());
    // The grid has one cell per image tag plus one extra cell for adding a tag.
    assertEquals(tagsOf("2001", "1").size() + 1, grid.getAdapter().getCount());
  }

  // ---- edit a VIP and its face photos

  @Test
  public void editVipFieldsStoreTypeAndFacePhotos() throws Exception {
    login();
    ActivityController<FPModifyVipActivity_> c = vip("2003");
    FPModifyVipActivity_ a = c.get();
    // Read before editing, so that the two uploads below can be counted.
    int facesBefore = person("2003").faces.size();
    // Fields can only be changed after switching to edit mode.
    a.findViewById(R.id.jkivEdit).performClick();
    type(a, R.id.jketPhone, "13600003333");
    type(a, R.id.jketAddress, "体育西路1号");
    a.findViewById(R.id.llStore).performClick();
    // Picking this shop sets the VIP's areacode to 1001001, which is checked after submit.
    pickStore(c, "南山店");
    a.findViewById(R.id.llVipType).performClick();
    // Row 0 of the type list is the type with id "1", as the server check below confirms.
    choose(c, 0);
    assertEquals("普通会员", text(a, R.id.tvTypeName));
    for (int slot : new int[] {R.id.jkivHead2, R.id.jkivHead3}) {
      // The count of faces over all persons on the server, plus one: each pass must upload exactly
      // one new face.
      int expected = stored(s -> s.faces.size()) + 1;
      a.findViewById(slot).performClick();
      // Row 1 of the photo source choice leads to the gallery, which answerGallery below expects.
      choose(c, 1);
      answerGallery(a, picture(0xFF3366CC));
      assertTrue(waitFor(() -> stored(s -> s.faces.size()) == expected, 10));
    }
    // waitFor on a condition that never holds simply waits out its limit, leaving time for the
    // upload answer to reach the screen.
    waitFor(() -> false, 1); // the upload's answer reaches the screen
    a.findViewById(R.id.jkivSubmit).performClick();
    assertTrue(waitFor(() -> "修改成功".equals(toast()), 10));
    // A successful submit leaves edit mode and hides the submit button.
    assertEquals(View.GONE, a.findViewById(R.id.jkivSubmit).getVisibility());
    Store.Person p = person("2003");
    assertEquals("13600003333", p.phone);
    assertEquals("体育西路1号", p.homeAddress);
    assertEquals("1001001", p.areacode);
    assertEquals("1", p.personTypeId);
    // Both uploaded faces are now on this person.
    assertEquals(facesBefore + 2, p.faces.size());
    // leaving while editing asks first; "继续编辑" stays, "退出" leaves edit mode
    a.findViewById(R.id.jkivEdit).performClick();
    // Back while editing shows a question instead of leaving.
    a.onBackPressed();
    Dialog ask = ShadowDialog.getLatestDialog();
    assertTrue(ask.isShowing());
    // The cb2 button keeps the user in edit mode, so the activity does not finish.
    ask.findViewById(R.id.cb2).performClick();
    assertTrue(!a.isFinishing());
    a.onBackPressed();
    // The cb1 button leaves edit mode; the screen then reloads the VIP and shows a progress dialog
    // until the data arrives.
    ShadowDialog.getLatestDialog().findViewById(R.id.cb1).performClick();
    Dialog reloading = ShadowDialog.getLatestDialog();
    assertTrue(waitFor(() -> !reloading.isShowing(), 10));
    // The edit button is shown again once edit mode is left.
    assertEquals(View.VISIBLE, a.findViewById(R.id.jkivEdit).getVisibility());
    a.onBackPressed();
    // Back outside edit mode finishes the screen with RESULT_OK, which the list uses to reload.
    assertTrue(a.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
  }

  // ---- text tags

  @Test
  public void textTagsAddEditAndDelete() {
    login();
    ActivityController<FPModifyVipActivity_> c = vip("2002");
    FPModifyVipActivity_ a = c.get();
    TagContainerLayout chips = a.findViewById(R.id.tlContainer);
    // The count includes the trailing "+" chip.
    int before = chips.getTags().size();
    // add: the trailing "+" chip opens the text tag dialog
    chips.getChildAt(before - 1).performClick();
    Intent started = nextStarted(a, 5);
    // The text tag dialog runs as its own screen started for a result, so the helpers pause and
    // resume the detail screen around it.
    ActivityController<FPTextTagDialog_> d = open(c, started, FPTextTagDialog_.class);
    ((EditText) d.get().findViewById(R.id.jktvName)).setText("爱喝茶");
    d.get().findViewById(R.id.tvSubmit).performClick();
    close(c, started, d);
    assertTrue(waitFor(() -> chips.getTags().size() == before + 1, 10));
    // The new tag is shown as the first chip.
    assertEquals("爱喝茶", chips.getTagText(0));
    // Holds the server's own Tag object; the checks below read its fields after the server changes
    // them.
    Store.Tag tag = tagsOf("2002", "0").stream().filter(t -> t.content.equals("爱喝茶")).findFirst().get();
    // edit: the chip's options, then the dialog with the tag's text
    chips.getChildAt(0).performClick();
    // Row 0 of the chip's options is edit; it opens the dialog filled with the tag's text.
    choose(c, 0);
    Intent edit = nextStarted(a, 5);
    ActivityController<FPTextTagDialog_> e = open(c, edit, FPTextTagDialog_.class);
    assertEquals("爱喝茶", text(e.get(), R.id.jktvName));
    ((EditText) e.get().findViewById(R.id.jktvName)).setText("爱喝红茶");
    e.get().findViewById(R.id.tvSubmit).performClick();
    close(c, edit, e);
    assertTrue(waitFor(() -> "爱喝红茶".equals(chips.getTagText(0)), 10));
    // The server changes this same Tag object, so its content shows the new text.
    assertEquals("爱喝红茶", tag.content);
    // delete through the chip's options
    chips.getChildAt(0).performClick();
    // Row 1 of the chip's options deletes the tag.
    choose(c, 1);
    assertTrue(waitFor(() -> chips.getTags().size() == before, 10));
    // After a delete the server's list no longer holds the object.
    assertTrue(!stored(s -> s.tags.contains(tag)));
  }

  // ---- image tags

  @Test
  public void imageTagAddByCameraAndEditFromGallery() throws Exception {
    login();
    ActivityController<FPModifyVipActivity_> c = vip("2002");
    FPModifyVipActivity_ a = c.get();
    a.findViewById(R.id.rlConcern).performClick();
    JKGridView grid = a.findViewById(R.id.gridView);
    // The count includes the add cell.
    int before = grid.getAdapter().getCount();
    // Position 0 is the add cell.
    grid.performItemClick(null, 0, 0);
    // Row 0 of the source choice is the camera.
    choose(c, 0);
    Intent started = nextStarted(a, 5);
    ActivityController<FPImageTagDialog_> d = open(c, started, FPImageTagDialog_.class);
    // The capture button starts the camera with an output location, which answerCamera fills.
    d.get().findViewById(R.id.ivCapture).performClick();
    answerCamera(d.get(), picture(0xFFCC3333));
    ((EditText) d.get().findViewById(R.id.jktvName)).setText("红色外套");
    d.get().findViewById(R.id.tvSubmit).performClick();
    close(c, started, d);
    // Exactly one cell is added once the dialog closes.
    assertEquals(before + 1, grid.getAdapter().getCount());
    Store.Tag tag = tagsOf("2002", "1").stream().filter(t -> t.content.equals("红色外套")).findFirst().get();
    // The stored image name starts with "u", unlike the "seed-" names given to the seeded tags.
    assertTrue(tag.image.startsWith("u"));
    // edit it: new picture from the gallery
    grid.performItemClick(null, 1, 1);
    choose(c, 0);
    Intent edit = nextStarted(a, 5);
    ActivityController<FPImageTagDialog_> e = open(c, edit, FPImageTagDialog_.class);
    assertEquals("红色外套", text(e.get(), R.id.jktvName));
    // The picture button picks from the gallery instead of the camera.
    e.get().findViewById(R.id.ivPicture).performClick();
    answerGallery(e.get(), picture(0xFF33CC33));
    ((EditText) e.get().findViewById(R.id.jktvName)).setText("绿色外套");
    // Kept to prove that the new picture replaces the stored image name.
    String oldImage = tag.image;
    e.get().findViewById(R.id.tvSubmit).performClick();
    close(c, edit, e);
    // Editing changes the tag in place and adds no cell.
    assertEquals(before + 1, grid.getAdapter().getCount());
    assertEquals("绿色外套", tag.content);
    assertTrue(!oldImage.equals(tag.image));
    // edit only its text: the dialog keeps the picture it shows
    grid.performItemClick(null, 1, 1);
    choose(c, 0);
    Intent rename = nextStarted(a, 5);
    ActivityController<FPImageTagDialog_> r = open(c, rename, FPImageTagDialog_.class);
    ((EditText) r.get().findViewById(R.id.jktvName)).setText("绿色长外套");
    // Waits out the limit while the dialog downloads the picture it shows, so the submit below
    // sends a picture along with the new text.
    waitFor(() -> false, 1); // it fetches the shown picture meanwhile
    r.get().findViewById(R.id.tvSubmit).performClick();
    close(c, rename, r);
    assertEquals("绿色长外套", tag.content);
  }

  /** Adds an image tag through FPImageTagDialog_ with a gallery picture. */
  static void addImageTag(ActivityController<FPModifyVipActivity_> c, Intent started, String text) throws Exception {
    // Runs the dialog from the intent the caller took, picks a gallery picture, sets the text and
    // submits, then hands the result back to the detail screen.
    ActivityController<FPImageTagDialog_> d = open(c, started, FPImageTagDialog_.class);
    d.get().findViewById(R.id.ivPicture).performClick();
    answerGallery(d.get(), picture(0xFF3333CC));
    ((EditText) d.get().findViewById(R.id.jktvName)).setText(text);
    d.get().findViewById(R.id.tvSubmit).performClick();
    close(c, started, d);
  }

  @Test
  public void imageTagsKeepAtMostEighteenAndWarnBeforeOverwriting() throws Exception {
    login();
    // i runs from 10 to 26: 17 image tags with ids "9910" to "9926" for VIP 2003.
    for (int i = 10; i < 27; i++) {
      Store.Tag t = new Store.Tag();
      t.tagId = "99" + i;
      t.personCode = "2003";
      t.tagType = "1";
      t.content = "旧标签" + i;
      t.image = "seed-t" + i + ".png";
      // The seconds part of the time rises with i, so tag "9910" has the earliest addTime of the
      // seeded tags.
      t.addTime = "2026-01-01 10:00:" + i;
      stored(store -> store.tags.add(t));
    }
    ActivityController<FPModifyVipActivity_> c = vip("2003");
    JKGridView grid = c.get().findViewById(R.id.gridView);
    // 17 tags plus the add cell.
    assertEquals(17 + 1, grid.getAdapter().getCount());
    // 17 kept: the 18th picture from the gallery goes in without a warning
    grid.performItemClick(null, 0, 0);
    // Row 1 of the source choice is the gallery.
    choose(c, 1);
    addImageTag(c, nextStarted(c.get(), 5), "第十八个");
    assertEquals(18 + 1, grid.getAdapter().getCount());
    // 18 kept: the screen warns first, then the oldest gives way on the screen and on the server
    grid.performItemClick(null, 0, 0);
    choose(c, 1);
    // With 18 tags stored, choosing a source first shows a warning dialog.
    Dialog warning = ShadowDialog.getLatestDialog();
    assertTrue(warning.isShowing());
    assertEquals("注意", ((TextView) warning.findViewById(R.id.tvTitle)).getText().toString());
    // Here cb2 goes on past the warning to the gallery.
    warning.findViewById(R.id.cb2).performClick();
    addImageTag(c, nextStarted(c.get(), 5), "第十九个");
    // The count stays at 18 tags plus the add cell: one tag left as one came in.
    assertEquals(18 + 1, grid.getAdapter().getCount());
    List<Store.Tag> kept = tagsOf("2003", "1");
    assertEquals(18, kept.size());
    // The tag with the earliest addTime, "9910", is the one removed on the server.
    assertTrue(kept.stream().noneMatch(t -> t.tagId.equals("9910")));
    assertTrue(kept.stream().anyMatch(t -> t.content.equals("第十九个")));
  }

  // ---- register a VIP from a photo

  @Test
  public void registerVipFromPhoto() throws Exception {
    FPMainActivity_ main = main();
    main.findViewById(R.id.vlVipManager).performClick();
    main.findViewById(R.id.llVipAdd).performClick();
    // The registration choices show only after the add menu opens, so the test waits until the
    // option is shown.
    assertTrue(waitFor(() -> main.findViewById(R.id.llRegist2) != null && main.findViewById(R.id.llRegist2).isShown(), 10));
    main.findViewById(R.id.llRegist2).performClick();
    Intent started = nextStarted(main, 5);
    assertEquals(FPAddVipActivity_.class.getName(), started.getComponent().getClassName());
    // Run without pausing main, since only the new screen's behaviour is checked here.
    ActivityController<FPAddVipActivity_> c = Robolectric.buildActivity(FPAddVipActivity_.class, started).setup();
    FPAddVipActivity_ a = c.get();
    type(a, R.id.jketName, "孙女士");
    type(a, R.id.jketPhone, "13600006666");
    type(a, R.id.jketManager, "王店长");
    type(a, R.id.jketCard, "VIP0066");
    a.findViewById(R.id.vlStore).performClick();
    // This shop has areacode 1001002, which is checked below.
    pickStore(c, "天河店");
    a.findViewById(R.id.vlType).performClick();
    // Row 2 of the type list is the type with id "3".
    choose(c, 2);
    assertEquals("钻石会员", text(a, R.id.tvType));
    a.findViewById(R.id.jkivHead1).performClick();
    // Row 0 of the photo source choice is the camera.
    choose(c, 0);
    answerCamera(a, picture(0xFF884422));
    // Waits out the limit so the photo's processing can finish before register is pressed.
    waitFor(() -> false, 1);
    a.findViewById(R.id.tvRegister).performClick();
    // The form finishes itself after the server accepts the new VIP.
    assertTrue(waitFor(a::isFinishing, 10));
    assertEquals("注册成功", toast());
    Store.Person p = personNamed("孙女士");
    assertEquals("13600006666", p.phone);
    assertEquals("1001002", p.areacode);
    assertEquals("3", p.personTypeId);
    assertEquals("王店长", p.manager);
    assertEquals("VIP0066", p.cardNo);
    // The single camera photo becomes the new person's only face.
    assertEquals(1, p.faces.size());
  }

  // ---- browse face captures

  @Test
  public void browseCapturesByStoreAndDay() {
    FPMainActivity_ main = main();
    main.findViewById(R.id.vlVipManager).performClick();
    main.findViewById(R.id.llVipAdd).performClick();
    assertTrue(waitFor(() -> main.findViewById(R.id.llRegist1) != null && main.findViewById(R.id.llRegist1).isShown(), 10));
    main.findViewById(R.id.llRegist1).performClick();
    Intent started = nextStarted(main, 5);
    ActivityController<FPCaptureListActivity_> c = Robolectric.buildActivity(FPCaptureListActivity_.class, started).setup();
    FPCaptureListActivity_ a = c.get();
    FPPushGridView grid = a.findViewById(R.id.gridView);
    // The date shown before any choice is today in ISO form.
    assertEquals(LocalDate.now().toString(), text(a, R.id.tvDate));
    // The first cell's date text must begin with today's date.
    assertTrue(waitFor(() -> grid.getAdapter().getCount() > 0 && firstCell(grid).startsWith(LocalDate.now().toString()), 10));
    // another day, all stores, two pages
    a.findViewById(R.id.rlDate).performClick();
    Intent date = nextStarted(a, 5);
    assertEquals(FPDatePickerActivity_.class.getName(), date.getComponent().getClassName());
    String yesterday = LocalDate.now().minusDays(1).toString();
    // The date picker returns its choice in the "Date" extra as an ISO date.
    shadowOf(a).receiveResult(date, Activity.RESULT_OK, new Intent().putExtra("Date", yesterday));
    assertEquals(yesterday, text(a, R.id.tvDate));
    // With no shop chosen, both shops' captures are counted.
    long all = capturesOn(yesterday, "1001001", "1001002");
    // More than 9 captures means a second page exists.
    assertTrue(all > 9);
    // A page holds 9 captures.
    assertTrue(waitFor(() -> grid.getAdapter().getCount() == 9 && firstCell(grid).startsWith(yesterday), 10));
    // The first load-more goes out while the server is unreachable; the one after must still add
    // the second page.
    assertTrue(offline(grid::loadMore));
    grid.loadMore();
    // Two pages hold at most 18: with 12 captures the grid shows 12, with 25 it shows 18.
    assertTrue(waitFor(() -> grid.getAdapter().getCount() == Math.min(all, 18), 10));
    // one store
    a.findViewById(R.id.vlLocation).performClick();
    pickStore(c, "南山店");
    assertEquals("南山店", text(a, R.id.tvLocation));
    long shop = capturesOn(yesterday, "1001001");
    // One shop's captures, at most one page of 9.
    assertTrue(waitFor(() -> grid.getAdapter().getCount() == Math.min(shop, 9), 10));
    View first = grid.getAdapter().getView(0, null, grid.getContentView());
    assertEquals("南山店", text(first, R.id.tvAddress));
  }

  static String firstCell(FPPushGridView grid) {
    // Builds the first cell without a recycled view and reads its date text.
    return text(grid.getAdapter().getView(0, null, grid.getContentView()), R.id.tvDate);
  }

  static long capturesOn(String day, String... shops) {
    // With no shops given the list is empty and the count is 0.
    List<String> in = Arrays.asList(shops);
    // startsWith on the ISO day matches every time stamp on that day.
    return stored(s -> s.captures.stream().filter(k -> k.imageTime.startsWith(day) && in.contains(k.areacode)).count());
  }

  // ---- register a VIP from captures

  @Test
  public void registerVipFromTickedCaptures() {
    login();
    // Built with no intent, so the list starts with its own default filter.
    ActivityController<FPCaptureListActivity_> c = Robolectric.buildActivity(FPCaptureListActivity_.class).setup();
    FPCaptureListActivity_ a = c.get();
    FPPushGridView grid = a.findViewById(R.id.gridView);
    // At least two captures are needed to tick two.
    assertTrue(waitFor(() -> grid.getAdapter().getCount() >= 2, 10));
    GridView cells = (GridView) grid.getContentView();
    // Clicking a cell ticks it; cells 0 and 1 are ticked.
    cells.performItemClick(null, 0, 0);
    cells.performItemClick(null, 1, 1);
    a.findViewById(R.id.tvSubmit).performClick();
    Intent started = nextStarted(a, 5);
    // Open pauses the capture list while the form runs.
    ActivityController<FPAddVipActivity_> v = open(c, started, FPAddVipActivity_.class);
    FPAddVipActivity_ add = v.get();
    // A form started with ticked captures shows their faces.
    assertEquals(View.VISIBLE, add.findViewById(R.id.llCaptureHeadList).getVisibility());
    type(add, R.id.jketName, "周先生");
    type(add, R.id.jketPhone, "13600007777");
    add.findViewById(R.id.vlStore).performClick();
    pickStore(v, "南山店");
    add.findViewById(R.id.vlType).performClick();
    // Row 1 of the type list is the type with id "2".
    choose(v, 1);
    add.findViewById(R.id.tvRegister).performClick();
    // Close waits for the form to finish itself after registering.
    close(c, started, v);
    assertEquals("注册成功", toast());
    Store.Person p = personNamed("周先生");
    assertEquals("1001001", p.areacode);
    assertEquals("2", p.personTypeId);
    // Each ticked capture becomes one face of the new person.
    assertEquals(2, p.faces.size());
    // Both captures are now linked to the new person's code on the server.
    assertEquals(2L, (long) stored(s -> s.captures.stream().filter(k -> k.personCode.equals(p.personCode)).count()));
  }

  // ---- each form's own check catches a harmless mistake

  @Test
  public void formsRejectHarmlessMistakes() {
    login();
    // editing a VIP: the name emptied
    ActivityController<FPModifyVipActivity_> c = vip("2001");
    c.get().findViewById(R.id.jkivEdit).performClick();
    // An empty name must be refused.
    type(c.get(), R.id.etVIP, "");
    c.get().findViewById(R.id.jkivSubmit).performClick();
    assertEquals("请输入会员名称", toast());
    // The refused edit leaves the server's name unchanged.
    assertEquals("陈女士", person("2001").personName);
    // an empty text tag
    FPTextTagDialog_ text = Robolectric.buildActivity(FPTextTagDialog_.class,
        new Intent().putExtra("VipId", "2001")).setup().get();
    // Submitting with no text shows a toast and keeps the dialog open.
    text.findViewById(R.id.tvSubmit).performClick();
    assertEquals("请输入标签内容", toast());
    assertTrue(!text.isFinishing());
    // an image tag without a picture
    FPImageTagDialog_ image = Robolectric.buildActivity(FPImageTagDialog_.class,
        new Intent().putExtra("VipId", "2001")).setup().get();
    ((EditText) image.findViewById(R.id.jktvName)).setText("帽子");
    // Text without a picture is refused too.
    image.findViewById(R.id.tvSubmit).performClick();
    assertEquals("请上传图片", toast());
    // registering a VIP: no store chosen (the empty store shows only its hint), then no type
    int people = stored(s -> s.persons.size());
    ActivityController<FPAddVipActivity_> form = Robolectric.buildActivity(FPAddVipActivity_.class).setup();
    FPAddVipActivity_ add = form.get();
    // With no shop chosen the field has no text and shows only its hint.
    assertEquals("", text(add, R.id.tvStore));
    assertTrue(((TextView) add.findViewById(R.id.tvStore)).getHint().length() > 0);
    type(add, R.id.jketName, "钱女士");
    type(add, R.id.jketPhone, "13600008888");
    add.findViewById(R.id.tvRegister).performClick();
    // The shop is checked before the type.
    assertEquals("请选择门店", toast());
    add.findViewById(R.id.vlStore).performClick();
    pickStore(form, "南山店");
    add.findViewById(R.id.tvRegister).performClick();
    // With a shop chosen, the missing type is caught next.
    assertEquals("会员等级不能为空", toast());
    assertEquals(people, (int) stored(s -> s.persons.size()));
    // registering from captures: nothing ticked, then six ticked
    FPCaptureListActivity_ list = Robolectric.buildActivity(FPCaptureListActivity_.class).setup().get();
    FPPushGridView grid = list.findViewById(R.id.gridView);
    // At least six captures are needed to tick one more than the limit.
    assertTrue(waitFor(() -> grid.getAdapter().getCount() >= 6, 10));
    list.findViewById(R.id.tvSubmit).performClick();
    assertEquals("没有选择抓拍照片", toast());
    // Each click ticks one of the first six cells.
    for (int i = 0; i < 6; i++) ((GridView) grid.getContentView()).performItemClick(null, i, i);
    list.findViewById(R.id.tvSubmit).performClick();
    // Up to five ticked captures are allowed.
    assertEquals("最多只能选择5张抓拍照片", toast());
    // Neither refused submit started the registration form.
    assertEquals(null, shadowOf(list).getNextStartedActivity());
  }
}
