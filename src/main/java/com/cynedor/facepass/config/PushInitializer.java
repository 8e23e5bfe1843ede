package com.cynedor.facepass.config;

import com.dalbeto.app.AppContextHolder;
import com.dalbeto.jpush.ConnectionCallback;
import com.dalbeto.jpush.PushReceiverManager;

public class PushInitializer {

	/**
	 * Clears the receiver listener, installs the notification callback, and leaves push stopped.
	 * Run at boot before any screen, so the callback's application context is looked up here.
	 */
	public static void initPush() {
		AppContextHolder.init();
		ConnectionCallback connection = ConnectionCallback.getInstance();
		{
			PushReceiverManager.getInstance().setListener(null);
			connection.setPushCallback(new PushNotificationCallback());
			connection.stopPush();
		}
	}
}
