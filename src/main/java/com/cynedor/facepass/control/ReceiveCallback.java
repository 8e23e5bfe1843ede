/*
 * HTTP callback for a push detail card's reception request. It toasts the outcome, switches the
 * button to the 已接待 label on an empty parse result, and reports success or failure to the card's
 * ReceiveListener.
 */
package com.cynedor.facepass.control;

import com.dalbeto.control.ToastUtils2;
import com.dalbeto.callback.HttpListener;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiResponseParser;

import java.util.Map;

class ReceiveCallback implements HttpListener
{

	final PushDetailView view;

	ReceiveCallback(PushDetailView view)
	{
		this.view = view;
	}

	@Override
	public void onFailure(int code)
	{
		ToastUtils2.showToast("网络异常", 1);
		// The listener is called without a null check, so one must be set before sendReceive is
		// used.
		view.receiveListener.onFailure();
	}

	@Override
	public void onSuccess(Map<String, String> headers, String body, byte[] raw)
	{
		// An empty parse result means the request succeeded
		body = ApiResponseParser.parseResultOrFallback(body, "网络异常");
		if (body.equals(""))
		{
			ToastUtils2.showToast("接待成功", 1);
			view.receiveView.setText("已接待");
			view.receiveView.setBackgroundResource(R.drawable.facepass_selector_buttonbg);
			view.receiveListener.onSuccess();
		}
		else
		{
			ToastUtils2.showToast(body, 1);
			view.receiveListener.onFailure();
		}
	}
}
