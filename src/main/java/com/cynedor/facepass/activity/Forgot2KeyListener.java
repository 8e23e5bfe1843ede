/*
 * Calls submitNewPassword on FPForgot2Activity when Enter is released and leaves every other key
 * to default handling.
 */
package com.cynedor.facepass.activity;

import android.view.KeyEvent;
import android.view.View;

//定义自定义的监听接口实现类
class Forgot2KeyListener implements View.OnKeyListener {

    Forgot2KeyListener(FPForgot2Activity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Matching only ACTION_UP submits once per press, and returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.submitNewPassword();
            return true;
        } else {
            return false;
        }
    }

    final FPForgot2Activity activity;


}
