/*
 * Receive-button handler for a push list row; it asks the row to receive the visitor only while
 * the button still shows the 接待 label.
 */
package com.cynedor.facepass.control;

import android.view.View;

import com.cynedor.facepass.bean.FPPushListData1;

class PushListItemClickListener implements View.OnClickListener
{
	final PushListItemView view;
	final FPPushListData1 data;

	PushListItemClickListener(PushListItemView view, FPPushListData1 data)
	{
		this.view = view;
		this.data = data;
	}

	@Override
	public void onClick(View v)
	{
		// Only a visitor not yet received can be received
		if (view.receiveView.getText().toString().equals("接待"))
		{
			view.receive(data);
			return;
		}
		else
		{
			return;
		}
	}
}
