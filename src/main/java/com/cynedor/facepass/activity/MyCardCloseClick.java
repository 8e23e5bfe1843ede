/*
 * Click listener that forwards a tap to closeCard on the held card activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class MyCardCloseClick implements View.OnClickListener {
    final FPMyCardActivity_ activity;

    MyCardCloseClick(FPMyCardActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeCard();
    }
}
