/*
 * Receive-button handler for a push detail card; it passes the notification id and the VIP's
 * personCode to the card's ReceiveListener, and does nothing when no listener is set.
 */
package com.cynedor.facepass.control;

import android.view.View;

import com.cynedor.facepass.bean.FPVipListData1;

class ReceiveClickListener implements View.OnClickListener
{
	final PushDetailView view;
	final String notiId;
	final FPVipListData1 data;

	ReceiveClickListener(PushDetailView view, String notiId, FPVipListData1 data)
	{
		this.view = view;
		this.notiId = notiId;
		this.data = data;
	}

	@Override
	public void onClick(View v)
	{
		if (view.receiveListener == null)
		{
			return;
		}
		else
		{
			view.receiveListener.onReceive(notiId, data.personCode);
			return;
		}
	}
}
