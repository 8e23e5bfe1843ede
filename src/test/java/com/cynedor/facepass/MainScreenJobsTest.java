/*
 * Tests the main activity after a login through AccountJobsTest.logIn. A first start loads the
 * brand and permission into AccountState and shows the report tab, and clicks then walk the tabs
 * and the drawer. A second process refreshes only the stored brand's permission. Push extras on
 * the starting or a later intent are handed on to the detail activity. shownTab reads which tab
 * fragment is visible from the fragment manager, and slide advances the drawer by hand, since
 * nothing draws frames here.
 */
package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.cynedor.facepass.activity.FPBuddyMannagerFragment_;
import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.activity.FPReportFragment_;
import com.cynedor.facepass.activity.FPStoreManagerFragment_;
import com.cynedor.facepass.activity.FPVipMannagerFragment_;
import com.cynedor.facepass.activity.FPPushDetailActivity_;
import com.cynedor.facepass.control.MessageDialog;
import com.cynedor.facepass.prefs.AccountState;
import com.dalbeto.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: drawer, four tabs, brand loading or permission refresh, push hand-off. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends AppTestBase {

  @Before
  public void appContext() {
    // Runs before every test so the activity finds the shared app context set.
    AppContextHolder.init();
  }

  /** The tab fragments shown (by tab code); the report tab's own children reuse the tags "0"-"3". */
  private static String shownTab(FPMainActivity_ main) {
    // The array index is the tab code, so this order must match the codes the tests expect ("0"
    // report, "1" VIP, "2" store, "3" buddy).
    Class<?>[] tabs = {FPReportFragment_.class, FPVipMannagerFragment_.class, FPStoreManagerFragment_.class,
        FPBuddyMannagerFragment_.class};
    // Concatenates the codes of every added, visible tab fragment. With only the report tab
    // showing the result is "0"; if two were visible it would be e.g. "01", so equality checks
    // also catch a tab left showing.
    String shown = "";
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      for (int i = 0; i < tabs.length; i++) {
        // Matched by class rather than tag because the report tab's children reuse tags "0"-"3";
        // null entries in the fragment list are skipped.
        if (f != null && tabs[i].isInstance(f) && f.isAdded() && !f.isHidden()) {
          shown += i;
        }
      }
    }
    return shown;
  }

  @Test
  public void firstStartPicksTheBrandThenTabsSwitch() {
    AccountJobsTest.logIn("13800000000", "123456");
    FPMainActivity_ main = Robolectric.buildActivity(FPMainActivity_.class).setup().get();
    // Brand and permission load asynchronously, so the test polls until the permission name
    // matches.
    assertTrue(waitFor(() -> AccountState.getInstance().getPermission() != null
        && "品牌超级管理员".equals(AccountState.getInstance().getPermission().cname), 10));
    assertEquals("1001", AccountState.getInstance().getAreaCode());
    assertEquals("悦享生活", ((TextView) main.findViewById(R.id.tvAreaName)).getText().toString());
    assertEquals("王店主", ((TextView) main.findViewById(R.id.tvAccount)).getText().toString());
    assertEquals("0", shownTab(main));
    // Any update offer would be a MessageDialog; none may appear when the versions are equal.
    assertFalse("no update offered for the same version", ShadowDialog.getLatestDialog() instanceof MessageDialog);

    // rows and tabs pair by index; clicking report last returns to the starting state "0".
    int[] rows = {R.id.vlVipManager, R.id.vlUserSet, R.id.vlBuddy, R.id.vlReport};
    String[] tabs = {"1", "2", "3", "0"};
    for (int i = 0; i < rows.length; i++) {
      main.findViewById(rows[i]).performClick();
      // The condition is never true, so this only lets the full timeout pass while queued work
      // runs before the check.
      waitFor(() -> false, 1);
      assertEquals(tabs[i], shownTab(main));
      assertTrue(main.findViewById(rows[i]).isSelected());
    }
    // the tab's avatar opens the drawer
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f instanceof FPReportFragment_) {
        // The avatar lives inside the report fragment's own view, so it is found through the
        // fragment rather than the activity.
        f.getView().findViewById(R.id.jkivPush).performClick();
      }
    }
    // the drawer slides on animation frames (computeScroll), which nothing draws here
    DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
    slide(drawer);
    assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
    // a drawer item shows its tab and closes the drawer over it
    main.findViewById(R.id.vlVipManager).performClick();
    slide(drawer);
    assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    assertEquals("1", shownTab(main));
  }

  private static void slide(DrawerLayout drawer) {
    // 20 steps of 50 ms advance the main looper by 1000 ms, and computeScroll after each step
    // moves the drawer one frame.
    for (int i = 0; i < 20; i++) {
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      drawer.computeScroll();
    }
  }

  @Test
  public void laterStartRefreshesTheStoredBrandsPermission() {
    AccountJobsTest.logIn("13800000000", "123456");
    Robolectric.buildActivity(FPMainActivity_.class).setup();
    // Waiting for area code 1001 ensures the brand was stored before the process is reset.
    assertTrue(waitFor(() -> "1001".equals(AccountState.getInstance().getAreaCode()), 10));

    // a new process: the splash loads the saved user (with its brand) and logs in again
    freshProcessAgain();
    assertTrue(AccountState.getInstance().loadSavedUser());
    AccountJobsTest.logIn("13800000000", "123456");
    // Right after the new login the permission name is empty; only the main screen fills it in.
    assertEquals("", AccountState.getInstance().getPermission().cname);
    FPMainActivity_ main = Robolectric.buildActivity(FPMainActivity_.class).setup().get();
    assertTrue(waitFor(() -> "品牌超级管理员".equals(AccountState.getInstance().getPermission().cname), 10));
    // A null brand list shows the main screen refreshed the stored brand without fetching the list
    // again.
    assertNull("brand list not asked again", AccountState.getInstance().getBrands());
    assertEquals("悦享生活", ((TextView) main.findViewById(R.id.tvAreaName)).getText().toString());
  }

  private void freshProcessAgain() {
    try {
      freshProcess();
    } catch (Exception e) {
      // Wraps the checked exception so test methods without a throws clause can call it.
      throw new AssertionError(e);
    }
  }

  @Test
  public void pushIntentOpensTheAlertDetail() {
    AccountJobsTest.logIn("13800000000", "123456");
    // The extras name the target activity and the record ID that the main screen passes on.
    Intent push = new Intent().putExtra("JPush", true).putExtra("Activity", "FPPushDetailActivity").putExtra("ID", "77");
    ActivityController<FPMainActivity_> main =
        Robolectric.buildActivity(FPMainActivity_.class, push.setClass(org.robolectric.RuntimeEnvironment.getApplication(), FPMainActivity_.class)).setup();
    Intent detail = nextStarted(main.get(), 5);
    assertEquals(FPPushDetailActivity_.class.getName(), detail.getComponent().getClassName());
    assertEquals("77", detail.getStringExtra("ID"));

    // while running, a new push intent is handed on too
    main.newIntent(new Intent(push).putExtra("ID", "78"));
    assertEquals("78", nextStarted(main.get(), 5).getStringExtra("ID"));
  }
}
