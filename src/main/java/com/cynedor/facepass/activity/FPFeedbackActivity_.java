package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Sets the feedback layout and wires the submit view and the title bar.
 */
public final class FPFeedbackActivity_ extends FPFeedbackActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  private void initAnnotations(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Each click listener is attached only if its view exists in the layout; feedbackEdit stays null
   * when its id is missing.
   */
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.feedbackEdit = ((EditText)hasViews.findViewById(R.id.fk_edi));
    View localView1 = hasViews.findViewById(R.id.fk_textview);
    if (localView1 != null)
      localView1.setOnClickListener(new FeedbackClickListener(this));
    View localView2 = hasViews.findViewById(R.id.rlTitle);
    if (localView2 != null)
      localView2.setOnClickListener(new FeedbackClickListener2(this));
  }

  public void onCreate(Bundle paramBundle)
  {
    // Same notifier swap as the other screens; setContentView afterwards triggers the binding.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    initAnnotations(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.fankui);
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Below API level 5 the back key does not dispatch onBackPressed by itself
    if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  /**
   * Each overload notifies after the view is set so the fields match the current layout.
   */
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.lifecycleHelper.notifyViewChanged(this);
  }
}
