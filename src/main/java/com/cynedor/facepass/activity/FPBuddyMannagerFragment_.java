/*
 * Gives FPBuddyMannagerFragment its layout and view binding through the AndroidAnnotations
 * notifier. onCreate registers the fragment under its own notifier. onCreateView inflates
 * facepass_buddymerge when the parent returns null. onViewCreated then triggers onViewChanged,
 * which looks up the views, attaches click listeners and calls refreshView. onActivityResult
 * forwards code 2 to onShopSelected and code 3 to onDateResult. findViewById reads from the kept
 * root, so it returns null outside the view's lifetime.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKViewPager;
import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPBuddyMannagerFragment_
  extends FPBuddyMannagerFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Set in onCreateView and cleared in onDestroyView.
   */
  private View rootView;
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
  
  private void initAnnotations(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.applicationTab = ((LinearLayout)hasViews.findViewById(R.id.llApplication));
    this.pager = ((JKViewPager)hasViews.findViewById(R.id.jkvpPager));
    this.locationView = ((TextView)hasViews.findViewById(R.id.tvLocation));
    this.dateView = ((TextView)hasViews.findViewById(R.id.tvDate));
    this.pushButton = ((JKImageView)hasViews.findViewById(R.id.jkivPush));
    this.requestTab = ((LinearLayout)hasViews.findViewById(R.id.llRequestList));
    this.memberTab = ((LinearLayout)hasViews.findViewById(R.id.llMemberList));
    // The date and location rows only get listeners; they are not kept in fields.
    View dateLayout = hasViews.findViewById(R.id.rlDate);
    if (dateLayout != null) {
      dateLayout.setOnClickListener(new BuddyEClickListener(this));
    }
    View locationLayout = hasViews.findViewById(R.id.vlLocation);
    if (locationLayout != null) {
      locationLayout.setOnClickListener(new BuddyFClickListener(this));
    }
    if (this.applicationTab != null) {
      this.applicationTab.setOnClickListener(new BuddyDClickListener(this));
    }
    if (this.memberTab != null) {
      this.memberTab.setOnClickListener(new BuddyBClickListener(this));
    }
    if (this.requestTab != null) {
      this.requestTab.setOnClickListener(new BuddyCClickListener(this));
    }
    if (this.pushButton != null) {
      this.pushButton.setOnClickListener(new BuddyGClickListener(this));
    }
    // refreshView dereferences the date label, pager, avatar and tab views, so the layout must
    // contain all of them even though the listener calls above are null-checked.
    refreshView();
  }
  
  @Override
  public View findViewById(int id)
  {
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // super runs first. The switch then handles the masked code that FPBaseActivity passes down.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    case 2:
      onShopSelected(resultCode, data);
      break;
    case 3:
      onDateResult(resultCode, data);
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Registration must happen while annotationHelper is the current notifier. The prior notifier
    // is restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
    initAnnotations(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.facepass_buddymerge, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    // Cleared before super, so findViewById stops resolving views from the layout being destroyed.
    this.rootView = null;
    super.onDestroyView();
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.annotationHelper.notifyViewChanged(this);
  }
}
