package com.cynedor.facepass.config;

import android.content.Context;
import android.content.Intent;

import com.dalbeto.app.AppContextHolder;
import com.dalbeto.jpush.ConnectionCallback;
import com.dalbeto.jpush.PushReceiver;

/**
 * The push service's receiver. A push can start the app's process (a tapped notification), so the
 * notification callback is installed here too; push itself is left as it is.
 */
public class FPPushReceiver extends PushReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppContextHolder.init();
		ConnectionCallback.getInstance().setPushCallback(new PushNotificationCallback());
		super.onReceive(context, intent);
	}
}
