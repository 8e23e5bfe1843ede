package com.cynedor.facepass.config;

import com.dalbeto.jpush.PushManager;
import com.dalbeto.jpush.PushReceiverManager;

public class PushInitializer {

	/**
	 * Clears the receiver listener, installs the notification callback, and leaves push stopped.
	 */
	public static void initPush() {
		PushManager connection = PushManager.getInstance();
		{
			PushReceiverManager.getInstance().setListener(null);
			connection.setPushCallback(new PushNotificationCallback());
			connection.stopPush();
		}
	}
}
