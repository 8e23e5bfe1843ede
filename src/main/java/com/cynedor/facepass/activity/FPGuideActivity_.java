/*
 * Binds the guide screen's views once its layout is set, then hands control to the base class's
 * page setup. onCreate makes annotationHelper the current OnViewChangedNotifier, so
 * initAnnotations registers this activity with it. It restores the previous notifier after the
 * base onCreate and then sets the layout. Every setContentView overload calls notifyViewChanged,
 * which runs onViewChanged to look up the views, attach the finish listener and call initPages.
 * The view fields stay null until setContentView has run.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPGuideActivity_
  extends FPGuideActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // The three point views are the page dots (pages 0, 1, 2); tvNext shows on the last page.
    pageDot3 = ((TextView)hasViews.findViewById(R.id.tvPoint3));
    pageDot2 = ((TextView)hasViews.findViewById(R.id.tvPoint2));
    pageDot1 = ((TextView)hasViews.findViewById(R.id.tvPoint1));
    pager = ((ViewPager)hasViews.findViewById(R.id.jkvpPager));
    finishText = ((TextView)hasViews.findViewById(R.id.tvNext));
    indicatorLayout = ((LinearLayout)hasViews.findViewById(R.id.llPoints));
    // The listener is attached only when the layout contains tvNext.
    if (finishText != null) {
      finishText.setOnClickListener(new GuideClickListener(this));
    }
    // Called after every view field is assigned, so page setup can use the pager, dots and
    // indicator layout.
    initPages();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.facepass_guideactivity);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below SDK level 5 a first, non-repeated back press also calls onBackPressed; the returned
    // value comes from the superclass in every case.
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
