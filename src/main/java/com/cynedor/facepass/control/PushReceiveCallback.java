/*
 * HTTP callback for a push list row's reception request. An empty parse result sets the row data's
 * userId to the current username and switches the button to the 已接待 label with the
 * facepass_selector_buttonbg background. Any other parse result, or a network failure, is shown as
 * a toast.
 */
package com.cynedor.facepass.control;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPPushListData1;
import com.cynedor.facepass.prefs.AccountState;

import java.util.Map;

class PushReceiveCallback implements HttpListener
{

	final PushListItemView view;
	final FPPushListData1 data;

	PushReceiveCallback(PushListItemView view, FPPushListData1 data)
	{
		this.view = view;
		this.data = data;
	}

	@Override
	public void onFailure(int code)
	{
		ToastUtils2.showToast("网络异常", 1);
	}

	@Override
	public void onSuccess(Map<String, String> headers, String body, byte[] raw)
	{
		// An empty parse result means the request succeeded
		body = ApiResponseParser.parseResultOrFallback(body, "网络异常");
		if (body.equals(""))
		{
			// Moving userId away from "0" makes later receive calls and bindData treat this
			// visitor as received.
			data.userId = (AccountState.getInstance().getUsername());
			ToastUtils2.showToast("接待成功", 1);
			view.receiveView.setText("已接待");
			view.detailView.setText("");
			view.receiveView.setBackgroundResource(R.drawable.facepass_selector_buttonbg);
		}
		else
		{
			ToastUtils2.showToast(body, 1);
		}
	}
}
