/*
 * List row for an area filter entry: bindData shows either the combined province, city and area
 * name or a fixed all-stores label, and mirrors the item's isCheck flag in the name's selected and
 * pressed states.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.bean.FPShopData1;

public class CityItemView extends LinearLayout {

    JKTextView nameText;

    JKImageView nextArrow;

    LinearLayout container;

    public CityItemView(Context context) {
        super(context);
    }

    void onViewsBound() {

    }

    public void bindData(FPShopData1 data) {
        // An empty area name marks the all-stores entry; no province or city is shown for it.
        if (data.areaname.equals("")) {
            nameText.setText("所有门店");
        }
        else {
            nameText.setText(data.province+data.city+data.areaname);
        }

        // Both states are set so that a state-based drawable highlights the checked row; setting
        // false clears a highlight left by an earlier bind.
        if (data.isCheck) {
            nameText.setSelected(true);
            nameText.setPressed(true);
        }
        else {
            nameText.setSelected(false);
            nameText.setPressed(false);
        }
    }
}
