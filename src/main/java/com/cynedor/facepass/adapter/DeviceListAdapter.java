/*
 * Lists devices as DeviceItemView rows built by DeviceListItemViewImpl. A recycled convertView is
 * cast straight back to DeviceItemView, so every row this adapter hands out must come from that
 * builder. bindData then refreshes the row for the device at the given position.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynedor.facepass.bean.FPDeviceData1;
import com.cynedor.facepass.control.DeviceItemView;
import com.cynedor.facepass.control.DeviceListItemViewImpl;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {
	private ArrayList<FPDeviceData1> devices;
	private Context context;
	public DeviceListAdapter(Context context,ArrayList<FPDeviceData1> devices) {
		this.context = context;
		this.devices = devices;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceItemView item = null;
		if (convertView == null) {
			item = DeviceListItemViewImpl.build(context);
		}else {
			item = (DeviceItemView)convertView;
		}
		item.bindData(devices.get(position));
		return item;
	}

}
