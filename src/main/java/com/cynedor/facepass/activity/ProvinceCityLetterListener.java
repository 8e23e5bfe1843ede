/*
 * Scrolls the province list to the first province for a picked index letter. Only the first
 * character of the string is looked up.
 */
package com.cynedor.facepass.activity;

import com.cynedor.facepass.control.OnStringSelectedListener;

class ProvinceCityLetterListener implements OnStringSelectedListener {
    final FPProvinceCityActivity activity;

    ProvinceCityLetterListener(FPProvinceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringSelected(String letter) {
        int position = activity.adapter.findProvincePosition(letter.charAt(0));
        // -1 means no province matches, so the list stays where it is.
        if (position != -1) {
            activity.provinceListView.setSelection(position);
        }
    }
}
