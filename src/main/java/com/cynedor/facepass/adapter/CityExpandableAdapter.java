/*
 * Shows cities as groups in an ExpandableListView, each expanding into its shops. Group rows show
 * the city name, and child rows show a shop's areaname, shaded when that shop's isCheck flag is
 * set. The adapter keeps a reference to the caller's list, so code that flips isCheck on it, as
 * ShopCheckListener does, must then notify the adapter before rows redraw. Item lookups return
 * null and every id is 0, so rows are located by position alone.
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

public class CityExpandableAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private ArrayList<FPCityData2> cities;
	private Context context;

	public CityExpandableAdapter(Context context, ArrayList<FPCityData2> cities) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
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
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Log.i("TAG", "getThirdChildView");
		// A fresh holder is built on every call, but for a reused view it is replaced by the
		// holder already tagged on that view.
		CityViewHolder holder = new CityViewHolder(this);
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.facepass_locationerholder, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tvName);
			
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		// getChildrenCount reports no children for a city with a null shops list, so this index is
		// only asked for when shops exist.
		holder.textView.setText(cities.get(groupPosition).shops.get(childPosition).areaname);
		// A 50-pixel left padding indents shop rows under their city header.
		convertView.setPadding(50, 0, 0, 2);
		holder.textView.setTextColor(0xff3a3a3a);
		
		// Selected state, pressed state and background are all set on every bind, because a
		// recycled row would otherwise keep the previous shop's shading.
		if (cities.get(groupPosition).shops.get(childPosition).isCheck) {
			convertView.setSelected(true);
			convertView.setPressed(true);
			convertView.setBackgroundColor(0xfff7f7f7);
		} else {
			convertView.setSelected(false);
			convertView.setPressed(false);
			convertView.setBackgroundColor(0xffffffff);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null shops list counts as zero children.
		return cities.get(groupPosition).shops == null ? 0 : cities.get(groupPosition).shops.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// A null city list gives zero groups.
		return cities == null ? 0 : cities.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Log.i("TAG", "getChildGroupView");
		CityViewHolder holder = new CityViewHolder(this);
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.facepass_locationheaderholder, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tvHeader);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		holder.textView.setText(cities.get(groupPosition).city);
		holder.textView.setTextColor(0xff3a3a3a);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are all 0, so they cannot be stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
