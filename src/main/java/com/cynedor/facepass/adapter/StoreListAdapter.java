package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.control.StoreItemView;
import com.cynedor.facepass.control.StoreItemViewImpl;

import java.util.ArrayList;

/**
 * Shows one StoreItemView (name and address) per shop of the list passed in. The list
 * is kept by reference, so changes to it show after notifyDataSetChanged.
 */
public class StoreListAdapter extends BaseAdapter {
	private ArrayList<FPShopData1> shops;
	private Context context;

	public StoreListAdapter(Context context, ArrayList<FPShopData1> shops) {
		this.context = context;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreItemView item;
		if (convertView == null) {
			item = StoreItemViewImpl.build(context);
		} else {
			item = (StoreItemView) convertView;
		}
		item.bindData(shops.get(position));
		return item;
	}
}
