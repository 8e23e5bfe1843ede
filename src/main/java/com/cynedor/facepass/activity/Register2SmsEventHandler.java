/*
 * Routes SMS SDK callbacks. A completed code submission reports success, other completed events
 * are ignored, and any incomplete result reports failure whatever the event.
 */
package com.cynedor.facepass.activity;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

class Register2SmsEventHandler extends EventHandler {
    final FPRegister2Activity activity;

    Register2SmsEventHandler(FPRegister2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        if (result == SMSSDK.RESULT_COMPLETE) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                activity.onVerifySuccess();
            }
            return;
        }
        activity.onVerifyFailed();
    }
}
