/*
 * Click handler that opens the main menu of the buddy manager fragment through openMainMenu.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class BuddyGClickListener
    implements View.OnClickListener
{

    final FPBuddyMannagerFragment_ fragment;

    BuddyGClickListener(FPBuddyMannagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openMainMenu();
    }
}
