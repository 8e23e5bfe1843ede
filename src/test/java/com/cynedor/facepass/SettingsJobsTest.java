package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.cynedor.facepass.activity.FPAboutActivity;
import com.cynedor.facepass.activity.FPFeedbackActivity_;
import com.cynedor.facepass.activity.FPIntroduceActivity_;
import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.control.MessageDialog;
import com.dalbeto.app.AppContextHolder;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** Settings: about, feature introduction, feedback, app update. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTestBase {

  @Before
  public void appContext() {
    AppContextHolder.init();
  }

  @Test
  public void aboutShowsTheVersion() {
    AccountJobsTest.logIn("13800000000", "123456");
    FPMainActivity_ main = Robolectric.buildActivity(FPMainActivity_.class).setup().get();
    main.findViewById(R.id.guanyudianji).performClick();
    FPAboutActivity about = AccountJobsTest.open(FPAboutActivity.class, shadowOf(main).getNextStartedActivity());
    assertEquals("版本V1.0", AccountJobsTest.text(about, R.id.tvDetail));
  }

  @Test
  public void introduceShowsTheServersText() {
    FPAboutActivity about = Robolectric.buildActivity(FPAboutActivity.class).setup().get();
    about.findViewById(R.id.textView_gn).performClick();
    FPIntroduceActivity_ intro = AccountJobsTest.open(FPIntroduceActivity_.class, shadowOf(about).getNextStartedActivity());
    String expected = server.store().introduce;
    assertTrue(expected.length() > 0);
    assertTrue(waitFor(() -> expected.equals(AccountJobsTest.text(intro, R.id.tvIntroduce)), 10));
  }

  @Test
  public void feedbackIsStoredByTheServer() {
    AccountJobsTest.logIn("13800000000", "123456");
    FPAboutActivity about = Robolectric.buildActivity(FPAboutActivity.class).setup().get();
    about.findViewById(R.id.textView_fk).performClick();
    FPFeedbackActivity_ feedback = AccountJobsTest.open(FPFeedbackActivity_.class, shadowOf(about).getNextStartedActivity());
    String content = "报表很好用 " + System.nanoTime();
    ((EditText) feedback.findViewById(R.id.fk_edi)).setText(content);
    feedback.findViewById(R.id.fk_textview).performClick();
    assertTrue(waitFor(() -> "谢谢您的反馈!".equals(ShadowToast.getTextOfLatestToast()), 10));
    assertEquals("", ((EditText) feedback.findViewById(R.id.fk_edi)).getText().toString());
    synchronized (server.store()) {
      Store.Feedback last = server.store().feedback.get(server.store().feedback.size() - 1);
      assertEquals(content, last.content);
      assertEquals("13800000000", last.phoneNo);
    }
  }

  @Test
  public void newerVersionOffersUpdateThatDownloadsAndInstalls() throws Exception {
    byte[] apk = "PK\u0003\u0004 new version".getBytes("UTF-8");
    Store.Update newer = new Store.Update();
    Store.Update before;
    synchronized (server.store()) {
      Method put = Store.class.getDeclaredMethod("putFile", String.class, byte[].class);
      put.setAccessible(true);
      newer.url = "http://server.example/upload/" + put.invoke(server.store(), "facepass.apk", apk);
      newer.versionName = "2.0";
      newer.vi = "2";
      newer.description = "新增会员标签";
      newer.type = "推荐更新";
      before = server.store().update;
      server.store().update = newer;
    }
    try {
      AccountJobsTest.logIn("13800000000", "123456");
      FPMainActivity_ main = Robolectric.buildActivity(FPMainActivity_.class).setup().get();
      // other dialogs (loading) come and go meanwhile: find the update dialog among those shown
      MessageDialog[] found = {null};
      assertTrue(waitFor(() -> {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
          if (d instanceof MessageDialog && d.isShowing()) {
            found[0] = (MessageDialog) d;
          }
        }
        return found[0] != null;
      }, 10));
      MessageDialog dialog = found[0];
      assertEquals("检测到新版本2.0", dialog.getTitleView().getText().toString());
      assertEquals("新增会员标签", dialog.getMessageView().getText().toString());

      dialog.getSecondButton().performClick();
      NotificationManager notices =
          (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
      assertEquals(1, shadowOf(notices).size());
      Dialog progress = ShadowDialog.getLatestDialog();
      assertTrue(progress instanceof ProgressDialog && progress.isShowing());

      Intent[] install = {null};
      assertTrue(waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10));
      assertEquals(Intent.ACTION_VIEW, install[0].getAction());
      assertEquals("application/vnd.android.package-archive", install[0].getType());
      Uri file = install[0].getData();
      assertTrue(file.getPath().endsWith("/JKCache/APK/2.apk"));
      assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(file.getPath()).toPath())));
      assertEquals(0, shadowOf(notices).size());
      assertTrue(!progress.isShowing());

      // the other button quits the app
      dialog.getFirstButton().performClick();
      assertTrue(main.isFinishing());
    } finally {
      synchronized (server.store()) {
        server.store().update = before;
      }
    }
  }
}
