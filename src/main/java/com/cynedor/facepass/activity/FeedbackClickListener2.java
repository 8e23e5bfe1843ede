/*
 * Forwards a click to closePage on the FPFeedbackActivity_ given at construction and holds no
 * other state.
 */
package com.cynedor.facepass.activity;

import android.view.View;

//定义自定义的监听接口实现类
class FeedbackClickListener2 implements View.OnClickListener {

    FeedbackClickListener2(FPFeedbackActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.closePage();
    }

    final FPFeedbackActivity_ activity;


}
