/*
 * Click handler that forwards the click to the buddy manager fragment's onPlaceholderClick, which
 * holds all behaviour.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class BuddyFClickListener
    implements View.OnClickListener
{

    final FPBuddyMannagerFragment_ fragment;

    BuddyFClickListener(FPBuddyMannagerFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onPlaceholderClick();
    }
}
