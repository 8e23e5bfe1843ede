/*
 * Wires the image tag dialog to its intent and layout. onCreate makes annotationHelper the current
 * notifier while initAnnotations registers this activity. initAnnotations also copies the "VipId"
 * and "ImageTag" extras into vipId and tagJson. The previous notifier is restored after the base
 * onCreate, and then the layout is set. Every setContentView overload fires onViewChanged, which
 * looks up the views, attaches the picture, photo and submit listeners, and ends with bindTagData.
 * Because the extras are injected before the layout is set, bindTagData already sees tagJson.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbeto.control.JKEditText;
import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPProgressImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPImageTagDialog_
  extends FPImageTagDialog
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
    // With no extras both fields keep their null defaults, which leaves the dialog in add mode.
    if (extras_ != null)
    {
      // Each key is read only when present, so a missing key never overwrites an earlier value.
      if (extras_.containsKey("VipId")) {
        vipId = extras_.getString("VipId");
      }
      if (extras_.containsKey("ImageTag")) {
        tagJson = extras_.getString("ImageTag");
      }
    }
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    pictureView = ((ImageView)hasViews.findViewById(R.id.ivPicture));
    descriptionInput = ((JKEditText)hasViews.findViewById(R.id.jktvName));
    captureView = ((ImageView)hasViews.findViewById(R.id.ivCapture));
    progressImageView = ((FPProgressImageView)hasViews.findViewById(R.id.jkivImage));
    submitView = ((TextView)hasViews.findViewById(R.id.tvSubmit));
    titleView = ((TextView)hasViews.findViewById(R.id.tvTitle));
    if (pictureView != null) {
      pictureView.setOnClickListener(new ImageTagChoosePictureClickListener(this));
    }
    if (submitView != null) {
      submitView.setOnClickListener(new ImageTagSubmitClickListener(this));
    }
    if (captureView != null) {
      captureView.setOnClickListener(new ImageTagTakePhotoClickListener(this));
    }
    // Runs last because it writes to titleView, descriptionInput and progressImageView.
    bindTagData();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.facepass_addtagdialog);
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
  
  @Override
  public void setIntent(Intent newIntent)
  {
    // Re-reads vipId and tagJson from the new intent; views already bound are not refreshed here.
    super.setIntent(newIntent);
    injectExtras();
  }
}
