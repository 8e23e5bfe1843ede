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
	public void onFailure(int i)
	{
		ToastUtils2.showToast("网络异常", 1);
		view.receiveListener.onFailure();
	}

	@Override
	public void onSuccess(Map<String, String> map, String s, byte[] bytes)
	{
		// An empty parse result means the request succeeded
		s = ApiResponseParser.parseResultOrFallback(s, "网络异常");
		if (s.equals(""))
		{
			ToastUtils2.showToast("接待成功", 1);
			view.receiveView.setText("已接待");
			view.receiveView.setBackgroundResource(R.drawable.facepass_selector_buttonbg);
			view.receiveListener.onSuccess();
		}
		else
		{
			ToastUtils2.showToast(s, 1);
			view.receiveListener.onFailure();
		}
	}
}
