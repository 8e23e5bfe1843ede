package com.cynedor.facepass.adapter;

import com.cynedor.facepass.control.PushDetailView;
import com.cynedor.facepass.control.ReceiveListener;

class VipEventListener implements ReceiveListener {
	final VipListAdapter adapter;
	final PushDetailView view;
	VipEventListener(VipListAdapter viplistadapter, PushDetailView pushdetailview) {
		super();
		adapter = viplistadapter;
		view = pushdetailview;
	}
	@Override
	public void onSuccess() {
		adapter.busy = true;
		adapter.requesting = false;
	}
	// Only one receive request may run at a time
	@Override
	public void onReceive(String tmpKey, String pKey) {
		if (!adapter.busy && !adapter.requesting) {
			adapter.requesting = true;
			view.sendReceive(tmpKey, pKey);
		}
	}
	@Override
	public void onFailure() {
		adapter.busy = false;
		adapter.requesting = false;
	}
}
