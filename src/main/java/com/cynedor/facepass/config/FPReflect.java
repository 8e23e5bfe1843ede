/*
 * Static commands that start push, set the push alias or clear the user session. Each returns a
 * fixed Chinese confirmation string once the call returns, without checking any result.
 */
package com.cynedor.facepass.config;

import com.dalbeto.jpush.ConnectionCallback;
import com.cynedor.facepass.prefs.UserSession;

public class FPReflect {

    public static String openjpush() {
        {
            ConnectionCallback.getInstance().startPush();
            return "打开极光推送成功";
        }
    }


    public static String setjpushalias(String alias) {
        {
            ConnectionCallback.getInstance().setAlias(alias);
            return "设置极光推送别名成功";
        }
    }

    public static String resetlogin() {
        {
            UserSession.getInstance().clear();
            return "重置登录成功";
        }
    }
}
