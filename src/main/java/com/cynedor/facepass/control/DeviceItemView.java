/*
 * Row view for one device: bindData picks a status icon from the device type and state, shows a
 * remote thumbnail only for type "1", and fills the node name, address and area text. A null item
 * leaves the row unchanged.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPDeviceData1;

public class DeviceItemView extends LinearLayout {

    JKImageView iconImage;

    JKImageView thumbnailImage;

    JKTextView nodeNameText;

    JKTextView addressText;

    JKTextView areaNameText;

    public DeviceItemView(Context context) {
        super(context);
    }

    void onViewsBound() {

    }

    public void bindData(FPDeviceData1 data) {
        if (data != null) {

            // Type "1" uses one icon pair and every other type uses the other pair; within each
            // pair, state "0" selects the first icon and any other state the second.
            if (data.type.equals("1")) {
                if (data.state.equals("0")) {
                    iconImage.setImageResource(R.mipmap.equipment_xk_abnormal);
                }
                else {
                    iconImage.setImageResource(R.mipmap.equipment_xk_normal);
                }
            }
            else {
                if (data.state.equals("0")) {
                    iconImage.setImageResource(R.mipmap.device_ico_read);
                } else {
                    iconImage.setImageResource(R.mipmap.device_ico);
                }
            }

            // The thumbnail is shown and loaded only for type "1"; otherwise it is set to GONE, so
            // it takes no space in the row.
            if (data.type.equals("1")) {
                thumbnailImage.setVisibility(VISIBLE);
                thumbnailImage.setImageHttp(data.imagePath);
            }
            else {
                thumbnailImage.setVisibility(GONE);
            }

            nodeNameText.setText(data.nodename);
            addressText.setText(data.address);
            areaNameText.setText(data.areaname);
        }
    }
}
