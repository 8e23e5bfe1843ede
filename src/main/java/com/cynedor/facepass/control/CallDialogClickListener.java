/*
 * Button handler for a call dialog that opens the phone dialer with the number shown in a store
 * VIP row's phone text, launching it through the given activity.
 */
package com.cynedor.facepass.control;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalbeto.activity.JKBaseActivity;

class CallDialogClickListener implements DialogInterface.OnClickListener
{
	final StoreVipItemView view;
	final JKBaseActivity activity;

	CallDialogClickListener(StoreVipItemView view, JKBaseActivity activity)
	{
		this.view = view;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// ACTION_DIAL only prefills the dialer and does not place the call, so no call permission
		// is needed here.
		intent.setData(Uri.parse((new StringBuilder()).append("tel:").append(view.phoneView.getText()).toString()));
		activity.openActivity(intent);
	}
}
