/*
 * Lists members as StoreVipItemView rows built by StoreVipItemViewImpl, reusing convertView by
 * casting it back. Each call binds the entry's name, type name, phone and image. The fifth and
 * sixth arguments are the fixed string "vipType" and false for every row.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynedor.facepass.bean.FPVipListData1;
import com.cynedor.facepass.control.StoreVipItemView;
import com.cynedor.facepass.control.StoreVipItemViewImpl;

import java.util.ArrayList;

public class VipListAdapter2 extends BaseAdapter {
	private ArrayList<FPVipListData1> vipList;
	private Context context;
	public VipListAdapter2(Context context,ArrayList<FPVipListData1> vipList) {
		this.context = context;
		this.vipList = vipList;
	}

	@Override
	public int getCount() {
		return vipList.size();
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
		StoreVipItemView item = null;
		if (convertView == null) {
			item = StoreVipItemViewImpl.build(context);
		}else {
			// This cast holds only because every row this adapter returns comes from
			// StoreVipItemViewImpl.build.
			item = (StoreVipItemView)convertView;
		}
		item.bindData(vipList.get(position).personName, vipList.get(position).personTypeName, vipList.get(position).phone, vipList.get(position).image, "vipType", false);
		return item;
	}

}
