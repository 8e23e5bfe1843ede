/*
 * Feeds the nested city list that StoreExpandableAdapter creates for each city row. Each group is
 * an FPCityData2 shown by its city name, and its children are that city's shops.
 * StoreExpandableAdapter passes it a one-element list, so there the only group is at index 0. Row
 * highlighting comes from each data item's isCheck flag, while selectedGroup and selectedChild are
 * only read and written by the click listeners. Views are recycled through a CityViewHolder2
 * stored as the view's tag.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPCityData2;

import java.util.ArrayList;

public class CityExpandableAdapter2 extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<FPCityData2> cities;
	/**
	 * -1 means no group or child is selected. GroupClickListener and ChildClickListener toggle
	 * these between -1 and the tapped position.
	 */
	private int selectedGroup = -1;
	private int selectedChild = -1;

	public CityExpandableAdapter2(Context context, ArrayList<FPCityData2> cities) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
	}

	public int getSelectedGroup() {
		return selectedGroup;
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
		Log.i("TAG", "getThirdChildView");
		CityViewHolder2 holder = new CityViewHolder2();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.facepass_locationerholder, null);
			holder.label = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder2) convertView.getTag();
		}
		holder.label.setText(cities.get(groupPosition).shops.get(childPosition).areaname);
		// Padding and text color are set on every call, so recycled rows look the same as fresh
		// ones. The 50 px left inset indents shops under their city header.
		convertView.setPadding(50, 0, 0, 2);
		holder.label.setTextColor(0xFF3A3A3A);
		// The highlight follows the shop's isCheck flag, not selectedChild. The other branch
		// resets selected, pressed and the background because the view may be recycled.
		if (cities.get(groupPosition).shops.get(childPosition).isCheck) {
			convertView.setSelected(true);
			convertView.setPressed(true);
			convertView.setBackgroundColor(0xFFF7F7F7);
		} else {
			convertView.setSelected(false);
			convertView.setPressed(false);
			convertView.setBackgroundColor(0xFFFFFFFF);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null shops list counts as zero children instead of failing.
		if (cities.get(groupPosition).shops == null) {
			return 0;
		}
		return this.cities.get(groupPosition).shops.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// A null cities list gives zero groups.
		if (cities == null) {
			return 0;
		}
		return this.cities.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Log.i("TAG", "getChildGroupView");
		CityViewHolder2 holder = new CityViewHolder2();
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.facepass_locationheaderholder, null);
			holder.label = (TextView) convertView.findViewById(R.id.tvHeader);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder2) convertView.getTag();
		}
		holder.label.setText(cities.get(groupPosition).city);
		holder.label.setTextColor(0xFF3A3A3A);
		// Headers use the city's own isCheck flag and a different highlight background from the
		// shop rows.
		if (cities.get(groupPosition).isCheck) {
			convertView.setSelected(true);
			convertView.setPressed(true);
			convertView.setBackgroundColor(0xFFE9E9E9);
		} else {
			convertView.setSelected(false);
			convertView.setPressed(false);
			convertView.setBackgroundColor(0xFFFFFFFF);
		}
		return convertView;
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
