/*
 * Forwards a click to submitFeedback on the FPFeedbackActivity_ given at construction and holds no
 * other state.
 */
package com.cynedor.facepass.activity;

import android.view.View;

//定义自定义的监听接口实现类
class FeedbackClickListener implements View.OnClickListener {

    FeedbackClickListener(FPFeedbackActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.submitFeedback();
    }

    final FPFeedbackActivity_ activity;


}
