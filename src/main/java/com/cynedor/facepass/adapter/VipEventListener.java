/*
 * Gates receive requests through the adapter's received and requesting flags. Because those flags
 * live on the adapter, every row shares them.
 */
package com.cynedor.facepass.adapter;

import com.cynedor.facepass.control.PushDetailView;
import com.cynedor.facepass.control.ReceiveListener;

class VipEventListener implements ReceiveListener {
	final VipListAdapter adapter;
	final PushDetailView view;
	VipEventListener(VipListAdapter adapter, PushDetailView view) {
		super();
		this.adapter = adapter;
		this.view = view;
	}
	@Override
	public void onSuccess() {
		// Once received is true, later onReceive calls send nothing.
		adapter.received = true;
		adapter.requesting = false;
	}
	// Only one receive request may run at a time
	@Override
	public void onReceive(String tmpKey, String pKey) {
		if (!adapter.received && !adapter.requesting) {
			adapter.requesting = true;
			view.sendReceive(tmpKey, pKey);
		}
	}
	@Override
	public void onFailure() {
		// Clearing both flags lets the next onReceive send again.
		adapter.received = false;
		adapter.requesting = false;
	}
}
