package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynedor.facepass.bean.FPPushListData1;
import com.cynedor.facepass.control.PushListItemView;
import com.cynedor.facepass.control.PushListItemViewImpl;

import java.util.ArrayList;

/**
 * Shows one PushListItemView per visitor alert of the list passed in. The list is kept by
 * reference, so changes to it show after notifyDataSetChanged.
 */
public class PushListAdapter extends BaseAdapter {
	private ArrayList<FPPushListData1> pushList;
	private Context context;
	public PushListAdapter(Context context, ArrayList<FPPushListData1> pushList) {
		this.context = context;
		this.pushList = pushList;
	}

	@Override
	public int getCount() {
		return pushList.size();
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
		PushListItemView item = null;
		if (convertView == null) {
			item = PushListItemViewImpl.build(context);
		} else {
			// This adapter returns no other kind of view, so a recycled row is a PushListItemView.
			item = (PushListItemView) convertView;
		}
		item.bindData(pushList.get(position));
		return item;
	}

}
