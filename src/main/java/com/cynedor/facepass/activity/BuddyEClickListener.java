/*
 * Click handler that opens the date picker of the buddy manager fragment through openDatePicker.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class BuddyEClickListener
    implements View.OnClickListener
{

    final FPBuddyMannagerFragment_ fragment;

    BuddyEClickListener(FPBuddyMannagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openDatePicker();
    }
}
