/*
 * Click handler for the phone icon in a store VIP row; it opens that row's call confirmation
 * dialog.
 */
package com.cynedor.facepass.control;

import android.view.View;

class CallIconClickListener implements View.OnClickListener
{
	final StoreVipItemViewImpl view;

	CallIconClickListener(StoreVipItemViewImpl view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.showCallDialog();
	}
}
