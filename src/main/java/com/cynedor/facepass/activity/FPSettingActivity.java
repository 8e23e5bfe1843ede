/*
 * Settings logic covers four things: a push-notification switch stored as FACEPASS_PUSHSWITCH in a
 * config file, opening the card, password and about screens, and logging out. Each navigation
 * method starts its screen from the activity returned by JKSystem.GetCurrentActivity and does
 * nothing when that is null. Toggling writes the new value first, then updates the button, then
 * runs a start or stop callback through TaskRunner.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.app.AppContextHolder;
import com.dalbeto.config.ConfigFile;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKToggleButton;
import com.dalbeto.task.TaskRunner;
import com.cynedor.facepass.prefs.UpdateRegionConfig;
import com.cynedor.facepass.prefs.UserSession;

public class FPSettingActivity extends FPBaseActivity{

	//push按钮
	JKToggleButton pushToggle;
	
	//重载初始化
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	//加载是否打开推送开关
	void loadPushSwitch()
	{
		// Reads the same config path that togglePush writes, so the switch shows the last saved
		// state.
		ConfigFile config=new ConfigFile(JKFile.GetPublicPath()+"/JKCache/APK/Config");
		// Only the exact value "0" shows the switch off; any other stored value shows it on.
		if(config.get("FACEPASS_PUSHSWITCH").equals("0"))
		{
			pushToggle.setOff();
		}
		else
		{
			pushToggle.setOn();
		}
	}
	
	//退出登录
	void logout()
	{
		JKBaseActivity context=JKSystem.GetCurrentActivity();
		
		// The session and region config are cleared before navigation, whether or not a current
		// activity exists.
		UserSession.getInstance().clear();
		
		UpdateRegionConfig.getInstance().reset();
		
		if(context!=null)
		{
			Intent intent=new Intent(context,FPLoginActivity_.class);
			context.openActivity(intent);
			// The login screen is opened before the current activity finishes. Push is stopped
			// only when there was a current activity.
			context.finish();
			//退出极光推送
			JPushInterface.stopPush(AppContextHolder.appContext);
		}
	}
	
	//我的名片
	void openMyCard()
	{
		JKBaseActivity context=JKSystem.GetCurrentActivity();
		
		if(context!=null)
		{
			Intent intent=new Intent(context,FPMyCardActivity_.class);
			context.openActivity(intent);
		}
	}
	
	//更改密码
	void openChangePassword()
	{
		JKBaseActivity context=JKSystem.GetCurrentActivity();
		
		if(context!=null)
		{
			Intent intent=new Intent(context,FPReplacePasswordActivity_.class);
			context.openActivity(intent);
		}
	}
	
	//关闭页面
	void closeActivity()
	{
		finish();
	}
	
	//关于
	void openAbout()
	{
		JKBaseActivity context=JKSystem.GetCurrentActivity();
		
		if(context!=null)
		{
			Intent intent=new Intent(context,FPAboutActivity.class);
			context.openActivity(intent);
		}
	}
	
	//打开关闭push
	void togglePush()
	{
		ConfigFile config=new ConfigFile(JKFile.GetPublicPath()+"/JKCache/APK/Config");
		// Only the exact value "1" is treated as on here; any other stored value is switched to
		// "1".
		if(config.get("FACEPASS_PUSHSWITCH").equals("1"))
		{
			config.put("FACEPASS_PUSHSWITCH", "0");
			
			pushToggle.toggleOff();
			
			TaskRunner push=new TaskRunner();
			push.run(new SettingPushStopCallback(this));
		}
		else
		{
			config.put("FACEPASS_PUSHSWITCH", "1");
			
			pushToggle.toggleOn();
			
			TaskRunner push=new TaskRunner();
			push.run(new SettingPushStartCallback(this));
		}
	}
}
