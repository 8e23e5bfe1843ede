/*
 * Progress dialog tied to an Activity. It skips show and dismiss once the activity is finishing or
 * destroyed, or when the call would change nothing. It is not cancelable by the back key.
 */
package com.dalbeto.control;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;

@SuppressWarnings("javadoc")
public class SafeProgressDialog extends ProgressDialog {

	private Activity activity = null; // 用于对话框显示/关闭前判断页面是否已结束或销毁
	
	public SafeProgressDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		setCancelable(false);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void dismiss() {
		if(activity == null || activity.isFinishing() || !isShowing()){ // 页面已结束或对话框未显示时不关闭
			return;
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){ // API 17 以上再判断页面是否已销毁
			try {
				if (!activity.isDestroyed()) {
					super.dismiss();
				}
			} catch (Exception e) {
				super.dismiss();
			}
		} else {
			super.dismiss();
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void show() {
		if(activity == null || activity.isFinishing() || isShowing()){ // 页面已结束或对话框已显示时不再显示
			return;
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){ // API 17 以上再判断页面是否已销毁
			try {
				if (!activity.isDestroyed()) {
					super.show();
				}
			} catch (Exception e) {
				super.show();
			}
		} else {
			super.show();
		}
	}
	
}
