/*
 * Runs the splash screen four times in a row and checks which screen each launch opens. `launch`
 * builds the splash through its whole startup, takes the intent it starts, tears it down and
 * returns the target class name. The test depends on call order, because the app counts launches
 * between calls: launches one to three must open the guide, and the fourth must open login.
 */
package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cynedor.facepass.activity.FPGuideActivity_;
import com.cynedor.facepass.activity.FPLoadingActivity_;
import com.cynedor.facepass.activity.FPLoginActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash routes to the guide on the first three launches, then to login when nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartupRoutingTest extends AppTestBase {
  private String launch() {
    ActivityController<FPLoadingActivity_> splash = Robolectric.buildActivity(FPLoadingActivity_.class).setup();
    Intent next = nextStarted(splash.get(), 15);
    // Destroying the splash ends each launch fully, so the next call starts a fresh activity.
    splash.pause().stop().destroy();
    // Null means the splash started nothing within the wait; the assertion then fails, showing
    // that launch's number.
    return next == null ? null : next.getComponent().getClassName();
  }

  @Test
  public void guideOnFirstThreeLaunchesThenLogin() {
    for (int i = 1; i <= 3; i++) {
      assertEquals("launch " + i, FPGuideActivity_.class.getName(), launch());
    }
    assertEquals(FPLoginActivity_.class.getName(), launch());
  }
}
