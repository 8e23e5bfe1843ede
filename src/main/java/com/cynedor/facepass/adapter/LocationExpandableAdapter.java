/*
 * Lists provinces as groups and each province's cities as children, built from a list of
 * FPStoreItemData1. Highlighting follows the selectedGroup and selectedChild fields that callers
 * set, and the setters do not notify the list, so a change shows only on the next redraw.
 * findProvincePosition maps an index letter to the first matching province. Every group and child
 * view is inflated fresh rather than reused from convertView.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPStoreItemData1;
import com.cynedor.facepass.chart.PinyinHelper;

import java.util.ArrayList;

public class LocationExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<FPStoreItemData1> stores;
	/**
	 * -1 means nothing is selected. A child is highlighted only when both its group index and its
	 * own index match.
	 */
	private int selectedGroup = -1;
	private int selectedChild = -1;

	public LocationExpandableAdapter(Context context, ArrayList<FPStoreItemData1> stores) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.stores = stores;
	}

	public int getSelectedGroup() {
		return selectedGroup;
	}

	/**
	 * Returns the first group whose province pinyin, upper-cased, begins with keyChar, or -1 if
	 * none does. keyChar must be upper-case to match. An empty province name gives "#".
	 */
	public int findProvincePosition(char keyChar) {
		// The scan runs in group order and returns at the first hit, so when two provinces share a
		// first letter the earlier index wins. An empty list returns -1 at once.
		for (int i = 0; i < getGroupCount(); i++) {
			if (PinyinHelper.getInstance().getFirstLetter(stores.get(i).province).toUpperCase().charAt(0) == keyChar) {
				return i;
			}
		}
		return -1;
	}

	public void setSelectedGroup(int selectedGroup) {
		this.selectedGroup = selectedGroup;
	}

	public int getSelectedChild() {
		return selectedChild;
	}

	public void setSelectedChild(int selectedChild) {
		this.selectedChild = selectedChild;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		LocationViewHolder holder = new LocationViewHolder();
		// convertView is ignored and a new row is inflated on every call, so no holder is kept in
		// a tag.
		View child = this.inflater.inflate(R.layout.facepass_locationerholder, null);
		holder.label = (TextView) child.findViewById(R.id.tvName);
		holder.label.setText(stores.get(groupPosition).cities.get(childPosition).city);
		// The 50 px left padding indents city rows under their province header.
		holder.label.setPadding(50,0,0,0);
		holder.label.setTextColor(0xFF3A3A3A);
		// The highlight follows selectedGroup and selectedChild, which only callers change through their setters.
		// Both states are set explicitly.
		if (selectedGroup == groupPosition && selectedChild == childPosition) {
			child.setSelected(true);
			child.setPressed(true);
			child.setBackgroundColor(0xFFE9E9E9);
		} else {
			child.setSelected(false);
			child.setPressed(false);
			child.setBackgroundColor(0xFFFFFFFF);
		}
		return child;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each province must carry a non-null cities list, and the child count is its size.
		return this.stores.get(groupPosition).cities.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return this.stores.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LocationViewHolder holder = new LocationViewHolder();
		View parentView = this.inflater.inflate(R.layout.facepass_locationheaderholder, null);
		holder.label = (TextView) parentView.findViewById(R.id.tvHeader);
		holder.label.setText(stores.get(groupPosition).province);
		holder.label.setTextColor(0xFF3A3A3A);
		// Only the group index is compared here, so the province header stays highlighted
		// whichever child is selected. Both branches set all three states.
		if (selectedGroup == groupPosition) {
			parentView.setSelected(true);
			parentView.setPressed(true);
			parentView.setBackgroundColor(0xFFDBDBDB);
		} else {
			parentView.setSelected(false);
			parentView.setPressed(false);
			parentView.setBackgroundColor(0xFFFFFFFF);
		}
		return parentView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
