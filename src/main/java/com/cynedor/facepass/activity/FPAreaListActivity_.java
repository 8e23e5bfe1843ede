/*
 * Wires FPAreaListActivity to its layout through the AndroidAnnotations notifier. onCreate reads
 * the SelectArea extra, registers this activity as the listener, and then calls setContentView.
 * Every setContentView overload notifies the helper, which runs onViewChanged: it binds the list
 * and title, attaches the title-bar and item click listeners, and calls setupList. Extras are read
 * before the layout is set, so selectArea is already known when setupList picks the title and
 * decides on the add-brand entry. Results for request code 1 go to onBrandResult.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPPushListView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPAreaListActivity_
  extends FPAreaListActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
  }
  
  private void readIntentExtras()
  {
    Bundle extras = getIntent().getExtras();
    // Without the extra, selectArea keeps its current value, which is null on a fresh start.
    if (extras != null && extras.containsKey("SelectArea")) {
      this.selectArea = extras.getString("SelectArea");
    }
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.listView = ((FPPushListView)hasViews.findViewById(R.id.lvarea));
    this.titleView = ((TextView)hasViews.findViewById(R.id.tvTitle));
    View titleBar = hasViews.findViewById(R.id.rlTitle);
    if (titleBar != null) {
      titleBar.setOnClickListener(new AreaListGClickListener(this));
    }
    if (this.listView != null) {
      this.listView.setOnItemClickListener(new AreaListItemClickListener(this));
    }
    setupList();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    // Matches addBrandRequestCode in FPAreaListActivity.
    case 1:
      onBrandResult(resultCode, data);
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // setContentView runs after the previous notifier is restored. The override still notifies
    // annotationHelper directly, so binding reaches this activity.
    setContentView(R.layout.facepass_areaactivity);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below SDK 5 the back key is turned into onBackPressed here. The event is still passed on to
    // the parent class.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.annotationHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // Keeps selectArea in step with a replacement intent. setupList is not rerun.
    readIntentExtras();
  }
}
