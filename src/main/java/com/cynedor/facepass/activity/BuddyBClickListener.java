/*
 * Click handler that shows the member page of the buddy manager fragment through showMemberPage.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class BuddyBClickListener
    implements View.OnClickListener
{

    final FPBuddyMannagerFragment_ fragment;

    BuddyBClickListener(FPBuddyMannagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showMemberPage();
    }
}
