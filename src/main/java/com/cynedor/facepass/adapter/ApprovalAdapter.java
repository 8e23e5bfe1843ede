package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynedor.facepass.bean.FPApprovalItemData1;
import com.cynedor.facepass.control.ApprovalItemView;
import com.cynedor.facepass.control.ApprovalItemViewImpl;

import java.util.ArrayList;

/**
 * Shows one ApprovalItemView per join request of the list passed in. The list
 * is kept by reference, so changes to it show after notifyDataSetChanged.
 */
public class ApprovalAdapter extends BaseAdapter {
	private ArrayList<FPApprovalItemData1> approvals;
	private Context context;

	public ApprovalAdapter(Context context, ArrayList<FPApprovalItemData1> approvals) {
		this.context = context;
		this.approvals = approvals;
	}

	@Override
	public int getCount() {
		return approvals.size();
	}

	@Override
	public Object getItem(int position) {
		return approvals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApprovalItemView item;
		if (convertView == null) {
			item = ApprovalItemViewImpl.build(context);
		} else {
			item = (ApprovalItemView) convertView;
		}
		item.bindData(approvals.get(position));
		return item;
	}
}
