package com.cynedor.facepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cynedor.facepass.activity.FPMainActivity_;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.prefs.AccountState;
import com.dalbeto.callback.HttpListener;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The report tab's jobs, from the main screen after login. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest extends AppTestBase {

  private static void login() {
    String[] result = new String[1];
    ApiRequests.buildLoginRequest(new HttpListener() {
      @Override
      public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        result[0] = ApiResponseParser.parseLoginResult(body, "13800000000", "123456");
      }

      @Override
      public void onFailure(int code) {
        result[0] = "failure " + code;
      }
    }, "13800000000", "123456");
    waitFor(() -> result[0] != null, 20);
    assertEquals("", result[0]);
  }

  private static void dump(View v, String indent) {
    if (v instanceof TextView) {
      System.out.println(indent + v.getClass().getSimpleName() + " " + v.getResources().getResourceEntryName(v.getId() == View.NO_ID ? android.R.id.empty : v.getId()) + " = " + ((TextView) v).getText() + (v.isShown() ? "" : " (hidden)"));
    }
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + " ");
    }
  }

  @Test
  public void explore() {
    login();
    ActivityController<FPMainActivity_> main = Robolectric.buildActivity(FPMainActivity_.class).setup();
    waitFor(() -> AccountState.getInstance().getPermission() != null, 20);
    waitFor(() -> false, 5);
    for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
      System.out.println("FRAG " + f + " hidden=" + f.isHidden());
    }
    dump(main.get().getWindow().getDecorView(), "");
  }
}
