/*
 * Binds the location picker to its intent and layout. onCreate registers this activity with
 * annotationHelper while it is the current notifier and reads the "OnlyStore" extra. It restores
 * the previous notifier after the base onCreate, then sets the layout. The resulting onViewChanged
 * looks up the views, attaches the brand, submit and title bar listeners, and calls setupList.
 * Reading the extra first means setupList already knows which mode to show.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPPullExpandableListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPLocationActivity_
  extends FPLocationActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras();
  }
  
  private void injectExtras()
  {
    Bundle extras_ = getIntent().getExtras();
    // No extras, or no OnlyStore key, keeps onlyStore at false.
    if (extras_ != null) {
      if (extras_.containsKey("OnlyStore")) {
        onlyStore = extras_.getBoolean("OnlyStore");
      }
    }
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    backButton = ((JKImageView)hasViews.findViewById(R.id.jkivBack));
    titleView = ((TextView)hasViews.findViewById(R.id.tvTitle));
    brandNameView = ((TextView)hasViews.findViewById(R.id.tvBrandName));
    storeList = ((FPPullExpandableListView)hasViews.findViewById(R.id.fpplvList));
    if (brandNameView != null) {
      brandNameView.setOnClickListener(new LocationBrandClickListener(this));
    }
    // The submit and title bar views get listeners but no fields.
    View localView = hasViews.findViewById(R.id.tvSubmit);
    if (localView != null) {
      localView.setOnClickListener(new LocationConfirmClickListener(this));
    }
    localView = hasViews.findViewById(R.id.rlTitle);
    if (localView != null) {
      localView.setOnClickListener(new LocationCloseClickListener(this));
    }
    // Runs last because it uses titleView, brandNameView and storeList.
    setupList();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.facepass_locationactivity);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below SDK level 5 a first back press also calls onBackPressed; the superclass result is
    // returned either way.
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
  
  @Override
  public void setIntent(Intent newIntent)
  {
    // Re-reads onlyStore from the new intent; the title and list already set up are left as they
    // are.
    super.setIntent(newIntent);
    injectExtras();
  }
}
