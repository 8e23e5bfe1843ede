/*
 * Click handler that asks the apply fragment to send the phone number, delegating entirely to
 * sendPhone.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ApplyFragmentClickListener
    implements View.OnClickListener
{

    final FPApplyFragment_ fragment;

    ApplyFragmentClickListener(FPApplyFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendPhone();
    }
}
