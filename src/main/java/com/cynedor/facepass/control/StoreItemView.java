/*
 * Row view for one store: bindData shows the store's area name and address in two text fields,
 * which the subclass assigns after inflating the layout.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.bean.FPShopData1;

public class StoreItemView extends LinearLayout {

    JKTextView areaNameText;

    JKTextView addressText;

    public StoreItemView(Context context) {
        super(context);
    }

    void onViewsBound() {

    }

    public void bindData(FPShopData1 data) {
        areaNameText.setText("");
        addressText.setText("");

        areaNameText.setText(data.areaname);
        addressText.setText(data.address);
    }
}
