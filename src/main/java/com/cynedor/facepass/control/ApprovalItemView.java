/*
 * Row view for one approval entry: bindData loads the head image from the item's URL, fills the
 * applicant, apply time and remark, and shows the nickname with a status suffix and color. The
 * child view fields stay null until the subclass inflates its layout, so bindData needs an
 * instance built that way.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.bean.FPApprovalItemData1;

public class ApprovalItemView extends LinearLayout {

    JKImageView headImage;

    JKTextView nameText;

    JKTextView applicantText;

    JKTextView applyTimeText;

    JKTextView remarkText;

    public ApprovalItemView(Context context) {
        super(context);
    }

    /**
     * Hook called once the child views have been looked up; it does nothing here.
     */
    void onViewsBound() {

    }

    public void bindData(FPApprovalItemData1 data) {
        headImage.setImageHttp(data.imagePath);

        // Status "0", "1" and "2" each set their own text color and a pending, approved or
        // rejected suffix; any other value leaves the name text and color as they were.
        if (data.status.equals("0")) {

            nameText.setTextColor(0xFFA0A0A0);
            nameText.setText(data.nickname+"(待审核)");

        } else if (data.status.equals("1")) {

            nameText.setTextColor(0xFFB8CD30);
            nameText.setText(data.nickname+"(已通过)");

        } else if(data.status.equals("2")) {

            nameText.setTextColor(0xFFFF0000);
            nameText.setText(data.nickname+"(已拒绝)");
        }

        applicantText.setText(data.applicant);
        applyTimeText.setText(data.applyTime);
        remarkText.setText(data.remark);
    }
}
