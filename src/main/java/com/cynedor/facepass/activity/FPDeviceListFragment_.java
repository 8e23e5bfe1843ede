/*
 * Adds view binding and lifecycle wiring to the device list fragment in the AndroidAnnotations
 * pattern. During onCreate a private notifier is made current so that registering this fragment as
 * a listener lands on it. When onViewCreated fires, that notifier calls onViewChanged, which looks
 * up the list views, attaches click listeners and calls initList. findViewById searches the root
 * view kept from onCreateView, and onActivityResult routes each result to a handler chosen by its
 * request code.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPPushListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPDeviceListFragment_ extends FPDeviceListFragment
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
  private View rootView;

  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.addDeviceLayout = ((LinearLayout)hasViews.findViewById(R.id.llAddDevice));
    this.headerLayout = ((LinearLayout)hasViews.findViewById(R.id.jkivAdd));
    this.deviceListView = ((FPPushListView)hasViews.findViewById(R.id.fpplvList));
    // A listener is attached only if the layout has the view; a missing id leaves that field null
    // and gives it no listener.
    if (this.addDeviceLayout != null)
      this.addDeviceLayout.setOnClickListener(new DeviceListClickListener(this));
    if (this.deviceListView != null)
      this.deviceListView.setOnItemClickListener(new DeviceListItemClickListener(this));
    // initList runs only after the three view fields are assigned, so it sees the bound views.
    initList();
  }

  public View findViewById(int id)
  {
    // Returns null before onCreateView and after onDestroyView, so lookups only find views while
    // the fragment's view exists.
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    // Request codes 4 and 5 share one handler; any other unlisted code gets only the superclass
    // handling.
    case 4:
    case 5:
      onModifyResult(resultCode, data);
      break;
    case 6:
      onXkModifyResult(resultCode, data);
      break;
    case 7:
      onScanResult(resultCode, data);
      break;
    default:
      break;
    }
  }

  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must bracket initAnnotations, because registration goes to whichever notifier is
    // current; the previous notifier is restored once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Inflates the layout itself when the superclass supplies no view, with attachToRoot false
    // because the fragment manager attaches the returned view.
    if (this.rootView == null)
      this.rootView = inflater.inflate(R.layout.facepass_devicelistactivity, container, false);
    return this.rootView;
  }

  public void onDestroyView()
  {
    // Cleared before super.onDestroyView so findViewById stops returning views from a destroyed
    // hierarchy.
    this.rootView = null;
    super.onDestroyView();
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.lifecycleHelper.notifyViewChanged(this);
  }
}
