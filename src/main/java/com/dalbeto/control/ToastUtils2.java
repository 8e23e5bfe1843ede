/*
 * Reuses one static toast, so rapid calls replace its text and duration instead of queuing new
 * toasts.
 */
package com.dalbeto.control;

import android.widget.Toast;

import com.dalbeto.app.AppContextHolder;

/**
 * <pre>
 * Toast 管理器 -- 可以连续点击，只更新内容
 * </pre>
 */
public class ToastUtils2 {

	private static Toast toast = null;

	public static void showToast(final String message, final int duration) {

		if (null != toast) {

			toast.setText(message);
			// 0 gives LENGTH_SHORT; any other value, including LENGTH_LONG itself, gives
			// LENGTH_LONG.
			toast.setDuration(duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
			toast.show();
		} else {
			// Only this first creation maps a null message to empty text.
			toast = Toast.makeText(AppContextHolder.context, message == null ? "" : message, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
