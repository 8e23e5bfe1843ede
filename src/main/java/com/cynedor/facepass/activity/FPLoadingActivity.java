package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.config.JKSystem;
import com.dalbeto.app.AppContextHolder;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.config.PushInitializer;
import com.cynedor.facepass.prefs.AccountState;

/**
 * Splash screen. It counts finished startup steps in finishedSteps and then routes to the guide, the
 * main screen or login.
 */
public class FPLoadingActivity
  extends FPBaseActivity
{
  int finishedSteps = 0;
  private final String updateKindOne = "静默更新";
  private final String updateKindTwo = "推荐更新";
  private final String updateKindThree = "强制更新";
  
  private void openGuide()
  {
    Intent i = new Intent(this, FPGuideActivity_.class);
    if (AccountState.getInstance().isLoggedIn())
    {
      // Push launch extras (JPush, Activity, ID) are forwarded only for a logged-in user.
      i.putExtra("JPush", getIntent().getBooleanExtra("JPush", false));
      i.putExtra("Activity", getIntent().getStringExtra("Activity"));
      i.putExtra("ID", getIntent().getStringExtra("ID"));
    }
    openActivity(i);
    // The loading screen finishes so back does not return to it.
    finish();
  }
  
  private void checkUpdate()
  {
    ApiRequests.buildUpdateRequest(new LoadingStartupCallback(this));
  }
  
  private void autoLogin()
  {
    // Without a saved user no login is sent, so this step counts itself at once.
    if (AccountState.getInstance().loadSavedUser()) {
      ApiRequests.buildLoginRequest(new LoadingVerifyCallback(this), AccountState.getInstance().getUsername(), AccountState.getInstance().getPassword());
    } else {
      finishedSteps += 1;
      routeNext();
    }
  }
  
  protected void startLoading()
  {
    // Reset so a restarted sequence counts from zero.
    finishedSteps = 0;
    checkUpdate();
    autoLogin();
    advance();
  }
  
  void advance()
  {
    finishedSteps += 1;
    routeNext();
  }
  
  // Navigates on once the startup steps have counted up to four
  final void routeNext()
  {
    // Nothing happens while isInBackground() is true. onResume calls routeNext again so a count
    // reached meanwhile is acted on.
    if (isInBackground()) {
      return;
    }
    // Count 3 moves on to 4 and falls through to the routing below; routing once only.
    if (finishedSteps == 3)
    {
      finishedSteps += 1;
    }
    if (finishedSteps == 4)
    {
      // The guide launch counter is kept in a config file under the public path.
      ConfigFile config = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");
      // The guide is shown on the first three launches
      if (config.get("FACEPASS_LINKPAGE").equals("")) {
        config.put("FACEPASS_LINKPAGE", "1");
        openGuide();
      } else {
        Log.i("TAG", config.get("FACEPASS_LINKPAGE"));
        // Stored values run from "1" to "3". A non-numeric value makes parseInt throw
        // NumberFormatException.
        int index = Integer.parseInt(config.get("FACEPASS_LINKPAGE"));
        // Example: "2" becomes "3" and the guide opens. At "3" the guide is skipped from then on.
        if (index < 3)
        {
          index++;
          config.put("FACEPASS_LINKPAGE", "" + index);
          openGuide();
        }
        else if (AccountState.getInstance().isLoggedIn())
        {
          Intent i = new Intent(this, FPMainActivity_.class);
          i.putExtra("JPush", getIntent().getBooleanExtra("JPush", false));
          i.putExtra("Activity", getIntent().getStringExtra("Activity"));
          i.putExtra("ID", getIntent().getStringExtra("ID"));
          openActivity(i);
          finish();
        }
        else
        {
          Intent i = new Intent(this, FPLoginActivity_.class);
          openActivity(i);
          finish();
        }
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    AppContextHolder.init();
    // Opened notifications reach PushNotificationCallback from the app's start on; login applies
    // the saved push switch.
    PushInitializer.initPush();
    super.onCreate(savedInstanceState);
    JKSystem.SetDefaultFontSize();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    routeNext();
  }
}
