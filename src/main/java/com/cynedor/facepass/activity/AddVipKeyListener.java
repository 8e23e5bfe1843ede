package com.cynedor.facepass.activity;

import android.view.KeyEvent;
import android.view.View;

//定义自定义的监听接口实现类
class AddVipKeyListener implements View.OnKeyListener {

    AddVipKeyListener(FPAddVipActivity fpaddvipactivity) {
        activity = fpaddvipactivity;

    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent) {
        if (i == 66 && keyevent.getAction() == 1) {
            this.activity.submitRegistration();
            return true;
        } else {
            return false;
        }
    }

    final FPAddVipActivity activity;


}
