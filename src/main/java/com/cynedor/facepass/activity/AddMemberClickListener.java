/*
 * Forwards a tap to the member list fragment's openAddMember, so the fragment decides how adding a
 * member starts.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AddMemberClickListener implements View.OnClickListener {
    final FPMemberListFragment_ fragment;

    AddMemberClickListener(FPMemberListFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openAddMember();
    }
}
