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
	public void onClick(View view1)
	{
		if (view.receiveView.getText().equals(""))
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
