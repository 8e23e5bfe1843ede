/*
 * Forwards a click to checkPhone on the FPForgotActivity_ given at construction and holds no other
 * state.
 */
package com.cynedor.facepass.activity;

import android.view.View;

//定义自定义的监听接口实现类
class ForgotClickListener implements View.OnClickListener {

    ForgotClickListener(FPForgotActivity_ activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        activity.checkPhone();
    }

    final FPForgotActivity_ activity;

}
