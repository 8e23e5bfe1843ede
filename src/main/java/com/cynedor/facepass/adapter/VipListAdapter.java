/*
 * Lists VIP entries as push detail views, binding each with its entry and the notification id
 * given at construction. Each bind attaches a fresh VipEventListener. All rows share the adapter's
 * received and requesting flags, so one success blocks later receive requests from every row.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynedor.facepass.bean.FPVipListData1;
import com.cynedor.facepass.control.PushDetailView;
import com.cynedor.facepass.control.PushDetailViewImpl;

import java.util.ArrayList;

public class VipListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FPVipListData1> items;
	private String notiId = "";
	public boolean received = false;
	boolean requesting = false;
	
	public VipListAdapter(Context context, ArrayList<FPVipListData1> items, String notiId) {
		this.context = context;
		this.items = items;
		this.notiId = notiId;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, so entries are reached only through getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PushDetailView view;
		if (convertView == null) {
			view = PushDetailViewImpl.build(this.context);
			
		} else {
			view = (PushDetailView) convertView;
		}
		
		view.bindData(this.items.get(position), this.notiId);
		// Replaced on every bind, so a reused view's listener always refers to that same view.
		view.setOnReceiveListener(new VipEventListener(this, view));
		
		return view;
	}
}
