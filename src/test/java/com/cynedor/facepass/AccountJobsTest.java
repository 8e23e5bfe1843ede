package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cynedor.facepass.activity.FPLoginActivity_;
import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.prefs.AccountState;
import com.cynedor.facepass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: log in, register, reset and change the password, log out, my card. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

  static void type(android.app.Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  @Test
  public void logInOpensMain() {
    FPLoginActivity_ login = Robolectric.buildActivity(FPLoginActivity_.class).setup().get();
    type(login, R.id.jketAccount, "13800000000");
    type(login, R.id.jketPassword, "123456");
    login.findViewById(R.id.tvLogin).performClick();
    Intent next = nextStarted(login, 10);
    assertNotNull(next);
    assertEquals(FPMainActivity_.class.getName(), next.getComponent().getClassName());
    assertEquals("13800000000", AccountState.getInstance().getUsername());
  }
}
