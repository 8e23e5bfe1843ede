/*
 * Click listener that hands the current province and city choice back through returnSelection on
 * the held picker.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class ProvinceCityConfirmClick implements View.OnClickListener {
    final FPProvinceCityActivity_ activity;

    ProvinceCityConfirmClick(FPProvinceCityActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnSelection();
    }
}
