/*
 * Shows an introduction screen: loadData sends the introduce request to ApiRequests with an
 * IntroduceLoadCallback for this activity, and closeActivity finishes it.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cynedor.facepass.api.ApiRequests;

public class FPIntroduceActivity
  extends FPBaseActivity
{
  TextView introduceView;
  
  private void fetchIntroduce()
  {
    ApiRequests.buildIntroduceRequest(new IntroduceLoadCallback(this));
  }
  
  void closeActivity()
  {
    finish();
  }
  
  void loadData()
  {
    fetchIntroduce();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
}
