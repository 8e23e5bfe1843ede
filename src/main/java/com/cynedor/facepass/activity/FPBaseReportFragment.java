/*
 * Base for report fragments. refresh reloads through loadData(0). Activity results are requested
 * from the outermost fragment, so FPBaseActivity's index routing can find it.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FPBaseReportFragment
  extends Fragment
{
  protected void loadData(int type) {}
  
  protected void startParentActivityForResult(Intent intent, int requestCode)
  {
    getRootFragment().startActivityForResult(intent, requestCode);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return null;
  }
  
  public void refresh()
  {
    loadData(0);
  }
  
  protected Fragment getRootFragment()
  {
    Fragment parentFragment = getParentFragment();
    // Requires a parent fragment: the loop starts from the result of getParentFragment and climbs
    // until a fragment has no parent.
    while (parentFragment.getParentFragment() != null) {
      parentFragment = parentFragment.getParentFragment();
    }
    return parentFragment;
  }
}
