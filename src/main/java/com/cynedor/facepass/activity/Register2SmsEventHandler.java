package com.cynedor.facepass.activity;

import cn.smssdk.EventHandler;

class Register2SmsEventHandler extends EventHandler {
    final FPRegister2Activity activity;

    Register2SmsEventHandler(FPRegister2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        if (result == -1) {
            if (event == 3) {
                activity.onVerifySuccess();
            }
            return;
        }
        activity.onVerifyFailed();
    }
}
