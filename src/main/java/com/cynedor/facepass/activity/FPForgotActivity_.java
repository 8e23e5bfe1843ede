/*
 * Binds the first recovery screen and moves some calls onto the main thread. onCreate registers
 * this activity with a private notifier while that notifier is current, restores the previous one,
 * then sets the layout. The resulting notification runs onViewChanged, which binds the switcher,
 * fields and labels, attaches listeners to the countdown and next views, and calls setupListeners.
 * onVerifySuccess and onVerifyFail post their base versions to a main-looper handler, so callers
 * on any thread get the UI work on the main thread. showKeyboard is deferred the same way with
 * postDelayed.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKViewSwitcher;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPForgotActivity_ extends FPForgotActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
  /**
   * A single main-looper handler serves all three deferred overrides.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.verifySwitcher = ((JKViewSwitcher)hasViews.findViewById(R.id.jkvsVerifyCode));
    this.codeEdit = ((JKEditText)hasViews.findViewById(R.id.jketCode));
    this.verifyCodeLabel = ((TextView)hasViews.findViewById(R.id.tvVerifyCode));
    this.phoneEdit = ((JKEditText)hasViews.findViewById(R.id.jketAccount));
    this.countDownText = ((TextView)hasViews.findViewById(R.id.tvCountDown));
    // Tapping the countdown label and the next view each have their own listener; a view missing
    // from the layout gets none.
    if (this.countDownText != null)
      this.countDownText.setOnClickListener(new ForgotClickListener(this));
    View nextView = hasViews.findViewById(R.id.tvNext);
    if (nextView != null)
      nextView.setOnClickListener(new ForgotClickListener2(this));
    // setupListeners sets a key listener on codeEdit, so it must come after that field is
    // assigned.
    setupListeners();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored; setContentView notifies lifecycleHelper
    // directly, so binding still runs.
    setContentView(R.layout.facepass_forgotactivity);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below API level 5 the back key does not dispatch onBackPressed by itself
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onVerifyFail()
  {
    // The work is posted rather than run directly because it dismisses a dialog and shows a toast;
    // this method returns before the base version runs.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        // The qualified super call runs the base version instead of posting again.
        FPForgotActivity_.super.onVerifyFail();
      }
    });
  }

  @Override
  public void onVerifySuccess()
  {
    // The base version reads phoneEdit when the posted runnable runs, not at the moment this
    // method is called.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        FPForgotActivity_.super.onVerifySuccess();
      }
    });
  }

  /**
   * Each overload notifies after the layout is in place, so onViewChanged can find the views.
   */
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

  @Override
  public void showKeyboard()
  {
    // Run on the main thread after a short delay
    this.handler.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        // Qualified super call, so the delayed runnable opens the keyboard rather than scheduling
        // itself again.
        FPForgotActivity_.super.showKeyboard();
      }
    }, 1L);
  }
}
