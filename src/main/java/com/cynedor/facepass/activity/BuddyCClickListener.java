/*
 * Click handler that shows the request page of the buddy manager fragment through showRequestPage.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class BuddyCClickListener
    implements View.OnClickListener
{

    final FPBuddyMannagerFragment_ fragment;

    BuddyCClickListener(FPBuddyMannagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showRequestPage();
    }
}
