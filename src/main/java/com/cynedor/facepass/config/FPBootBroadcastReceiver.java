/*
 * On any received broadcast, first resets push to a stopped state. Then, if stored login
 * credentials load, it starts or stops push according to a FACEPASS_PUSHSWITCH value kept in a
 * config file under the public path. The switch defaults to on: an empty value is written as "1"
 * before it is read back, so only an explicit "0" keeps push off.
 */
package com.cynedor.facepass.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.jpush.ConnectionCallback;
import com.cynedor.facepass.prefs.UserSession;

public class FPBootBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		PushInitializer.initPush();

		{
			UserSession session = UserSession.getInstance();
			if (session.loadCredentials()) {
				ConnectionCallback connection = ConnectionCallback.getInstance();
				{

					ConfigFile configuration = new ConfigFile(JKFile.GetPublicPath() + "/JKCache/APK/Config");

					if (configuration.get("FACEPASS_PUSHSWITCH").equals("")) {
						configuration.put("FACEPASS_PUSHSWITCH", "1");
					}

					if (configuration.get("FACEPASS_PUSHSWITCH").equals("0")) {
						connection.stopPush();
					} else {
						connection.startPush();
					}
				}
			}
		}
	}
}
