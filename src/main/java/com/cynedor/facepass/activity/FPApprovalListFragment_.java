/*
 * Adds view binding and result routing to the approval list fragment, using the AndroidAnnotations
 * notifier. onCreate registers the fragment as the view-change listener under its own notifier.
 * onCreateView keeps the root view. onViewCreated then fires the notifier, so onViewChanged binds
 * the push list, attaches the item click listener and calls setupList. findViewById reads from the
 * kept root, so lookups only resolve between onCreateView and onDestroyView. Results with request
 * code 5 go to onApprovalResult.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPPushListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPApprovalListFragment_
  extends FPApprovalListFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Root returned from onCreateView. It is null before that call and after onDestroyView, and in
   * both cases findViewById returns null.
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
    this.listView = ((FPPushListView)hasViews.findViewById(R.id.fpplvList));
    if (this.listView != null) {
      this.listView.setOnItemClickListener(new ApprovalListItemClickListener(this));
    }
    // setupList runs on every view creation, after the click listener is attached.
    setupList();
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
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    // Code 5 arrives here with only its low 16 bits, because FPBaseActivity masks the request code
    // before forwarding results to fragments.
    case 5:
      onApprovalResult(resultCode, data);
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The notifier is swapped in only around initAnnotations and super.onCreate, so the
    // registration lands on this fragment's helper. The previous notifier is then put back.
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
      // A null from the parent's onCreateView means this class supplies the layout itself.
      // attachToRoot is false because the fragment manager adds the view to the container.
      this.rootView = inflater.inflate(R.layout.facepass_approvallistactivity, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onDestroyView()
  {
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
