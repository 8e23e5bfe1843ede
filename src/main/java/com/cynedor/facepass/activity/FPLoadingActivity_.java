/*
 * Binds the splash layout and starts the startup steps as soon as it is set. onCreate registers
 * this activity with annotationHelper while it is the current notifier, restores the previous one
 * after the base onCreate, and sets the layout. That layout's notification calls onViewChanged and
 * so startLoading. startLoading's own call to advance dispatches to the override here, so the
 * splash's timed step goes through mainHandlder instead of counting at once.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPLoadingActivity_
  extends FPLoadingActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so the posted step runs on the UI thread.
   */
  private Handler mainHandlder = new Handler(Looper.getMainLooper());
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // There are no views to look up; startLoading resets the step count and starts the update
    // check, auto-login and the timed step.
    startLoading();
  }
  
  @Override
  public void advance()
  {
    // Replaces the base advance: the step is posted to run, and count, 2000 ms later.
    mainHandlder.postDelayed(new LoadingActivityRunnable(this), 2000L);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.facepass_loadingactivity);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below SDK level 5 a first back press also calls onBackPressed before the superclass handles
    // the key.
    if (SdkVersionHelper.getSdkInt() < 5)
    {
      if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        onBackPressed();
      }
      return super.onKeyDown(keyCode, event);
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    annotationHelper.notifyViewChanged(this);
  }
}
