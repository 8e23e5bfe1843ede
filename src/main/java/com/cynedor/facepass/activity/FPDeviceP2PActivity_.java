/*
 * Binds the views and clicks of the peer-to-peer video screen. onCreate registers this activity
 * with a private notifier while that notifier is current, restores the previous one, then sets the
 * layout. Every setContentView overload notifies the private notifier, which runs onViewChanged:
 * it binds four views, attaches listeners to the back, live and face views, and calls readIntent.
 * Because readIntent runs from onViewChanged, the device id is read and a live manager is started
 * each time content is set.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPDeviceP2PActivity_ extends FPDeviceP2PActivity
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
    // All four fields are assigned before readIntent, which writes into ssidEdit and starts the
    // controller.
    this.ssidEdit = ((EditText)hasViews.findViewById(R.id.jketSSID));
    this.faceText = ((TextView)hasViews.findViewById(R.id.tvFace));
    this.liveText = ((TextView)hasViews.findViewById(R.id.tvLive));
    this.videoLayout = ((LinearLayout)hasViews.findViewById(R.id.layoutVideo));
    View backView = hasViews.findViewById(R.id.jkivBack);
    // Views missing from the layout simply get no listener.
    if (backView != null)
      backView.setOnClickListener(new DeviceP2PClickListener(this));
    if (this.liveText != null)
      this.liveText.setOnClickListener(new DeviceP2PClickListener2(this));
    if (this.faceText != null)
      this.faceText.setOnClickListener(new DeviceP2PClickListener3(this));
    readIntent();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    // Registration happens while the private notifier is current; setContentView comes after the
    // restore but notifies lifecycleHelper directly, so binding still runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.facepass_devicep2pactivity);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below API level 5 the back key does not dispatch onBackPressed by itself
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Each overload notifies only after the layout is in place, so onViewChanged can find the views.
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
}
