/*
 * Binds the second recovery screen and reads the target account from the intent. initAnnotations
 * registers this activity with a private notifier and reads the Account extra before
 * super.onCreate, and setIntent reads it again so a replacement intent updates the account.
 * Setting content notifies the notifier, which runs onViewChanged to bind both password fields,
 * attach the submit listener and call setupEnterKey. showKeyboard is overridden to post the base
 * call to a main-looper handler instead of running it at once.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.control.JKEditText;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPForgot2Activity_ extends FPForgot2Activity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readAccount();
  }

  private void readAccount()
  {
    Bundle extras = getIntent().getExtras();
    // When extras are missing or lack the key, account keeps its previous value, which is null on
    // the first read.
    if ((extras != null) && (extras.containsKey("Account")))
      this.account = extras.getString("Account");
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.newPwdEdit = ((JKEditText)hasViews.findViewById(R.id.jketNewpwd));
    this.confirmPwdEdit = ((JKEditText)hasViews.findViewById(R.id.jketNewpwdAgain));
    View submitView = hasViews.findViewById(R.id.tvSubmit);
    if (submitView != null)
      submitView.setOnClickListener(new Forgot2ClickListener(this));
    // setupEnterKey puts a listener on confirmPwdEdit, so it must run after that field is
    // assigned.
    setupEnterKey();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored; setContentView notifies lifecycleHelper
    // directly, so binding still runs.
    setContentView(R.layout.facepass_forgot2activity);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below API level 5 the back key does not dispatch onBackPressed by itself
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  /**
   * Re-reads Account so a newer intent also replaces the stored account.
   */
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    readAccount();
  }

  /**
   * Focus changes can call this repeatedly, and each call posts another deferred keyboard open.
   */
  @Override
  public void showKeyboard()
  {
    // Run on the main thread after a short delay
    this.handler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        // The qualified super call reaches the base implementation; calling showKeyboard() here
        // would post again without end.
        FPForgot2Activity_.super.showKeyboard();
      }
    }, 1L);
  }
}
