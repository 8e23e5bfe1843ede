/*
 * Passes SMSSDK results to FPForgotActivity. A completed code-verification event calls
 * onVerifySuccess, and any result that is not complete calls onVerifyFail.
 */
package com.cynedor.facepass.activity;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

//定义自定义的监听接口实现类
class SmsEventHandler extends EventHandler {

    SmsEventHandler(FPForgotActivity activity) {
        super();
        this.activity = activity;
    }

    //定义SMSEventHandler继承自EventHandler，用于实现短信的EventHandler接口，
    @Override
    public void afterEvent(int event, int result, Object data) {
        if (result == SMSSDK.RESULT_COMPLETE) //成功
        {
            // Completed events of other kinds, such as the code request itself, do nothing here.
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) //短信验证
            {
                this.activity.onVerifySuccess();
            }
        } else {
            //失败
            this.activity.onVerifyFail();
        }
    }

    final FPForgotActivity activity;



}
