/*
 * Binds the feedback screen's views and clicks. onCreate registers this activity with a private
 * notifier while that notifier is current, restores the previous one, then sets the layout. Each
 * setContentView overload notifies the private notifier, which runs onViewChanged to bind the edit
 * field and attach listeners to the submit and title views.
 */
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

public final class FPFeedbackActivity_ extends FPFeedbackActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // submitFeedback reads this field, so it must be bound before the submit view can be clicked.
    this.feedbackEdit = ((EditText)hasViews.findViewById(R.id.fk_edi));
    View submitView = hasViews.findViewById(R.id.fk_textview);
    // A missing submit view leaves the screen with no way to send.
    if (submitView != null)
      submitView.setOnClickListener(new FeedbackClickListener(this));
    View titleView = hasViews.findViewById(R.id.rlTitle);
    // The title view also gets a click listener; like the submit view, it is skipped when absent.
    if (titleView != null)
      titleView.setOnClickListener(new FeedbackClickListener2(this));
  }

  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored; setContentView still notifies
    // lifecycleHelper directly, so onViewChanged runs.
    setContentView(R.layout.fankui);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below API level 5 the back key does not dispatch onBackPressed by itself
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
      onBackPressed();
    // The event still reaches the superclass after the manual onBackPressed call.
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
}
