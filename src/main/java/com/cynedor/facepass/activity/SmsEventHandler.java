package com.cynedor.facepass.activity;

import cn.smssdk.EventHandler;

//定义自定义的监听接口实现类
class SmsEventHandler extends EventHandler {

    SmsEventHandler(FPForgotActivity fpforgotactivity) {
        super();
        activity = fpforgotactivity;
    }

    //定义SMSEventHandler继承自EventHandler，用于实现短信的EventHandler接口，
    @Override
    public void afterEvent(int i, int j, Object obj) {
        if (j == -1) //成功
        {
            if (i == 3) //短信验证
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
