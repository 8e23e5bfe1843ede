/*
 * Click handler that shows the application page of the buddy manager fragment through
 * showApplicationPage.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class BuddyDClickListener
    implements View.OnClickListener
{

    final FPBuddyMannagerFragment_ fragment;

    BuddyDClickListener(FPBuddyMannagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showApplicationPage();
    }
}
