/*
 * Submits the registration on FPAddVipActivity when Enter is released, and leaves every other key
 * to default handling.
 */
package com.cynedor.facepass.activity;

import android.view.KeyEvent;
import android.view.View;

//定义自定义的监听接口实现类
class AddVipKeyListener implements View.OnKeyListener {

    AddVipKeyListener(FPAddVipActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Matching only ACTION_UP fires the submit once per press. Returning true consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            this.activity.submitRegistration();
            return true;
        } else {
            return false;
        }
    }

    final FPAddVipActivity activity;


}
