/*
 * Click handler for the phone number text in a store VIP row; it opens that row's call
 * confirmation dialog.
 */
package com.cynedor.facepass.control;

import android.view.View;

class CallTextClickListener implements View.OnClickListener
{
	final StoreVipItemViewImpl view;

	CallTextClickListener(StoreVipItemViewImpl view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		view.showCallDialog();
	}
}
