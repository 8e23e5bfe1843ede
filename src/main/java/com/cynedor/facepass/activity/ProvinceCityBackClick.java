/*
 * Click listener that forwards a tap to closeScreen on the held province/city picker activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ProvinceCityBackClick implements View.OnClickListener {
    final FPProvinceCityActivity_ activity;

    ProvinceCityBackClick(FPProvinceCityActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeScreen();
    }
}
