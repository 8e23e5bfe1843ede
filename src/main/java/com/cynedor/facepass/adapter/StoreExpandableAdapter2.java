/*
 * Backs a two-level store picker in which each province row opens into one embedded list per city.
 * Both getGroupView and getChildView build fresh views on every call and ignore convertView. Each
 * city row gets its own one-city CityExpandableAdapter and three listeners that receive this
 * adapter. expandedGroup is only read here, to highlight the open province; callers keep it
 * current through setExpandedGroup.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPCityData2;
import com.cynedor.facepass.bean.FPStoreItemData1;

import java.util.ArrayList;

/**
 * Multi-choice twin of StoreExpandableAdapter: groups are provinces, each child row is a nested
 * ExpandableListView whose only group is one city with its shops as children. Tapping a shop
 * toggles its isCheck and reports it to storeSelectionListener. expandedGroup is -1 when no
 * province is open.
 */
public class StoreExpandableAdapter2 extends BaseExpandableListAdapter {
	Context context;
	private LayoutInflater inflater;
	private ArrayList<FPStoreItemData1> stores;
	/**
	 * Position of the province drawn highlighted; getGroupView compares it with each group
	 * position, and the starting -1 matches none.
	 */
	private int expandedGroup = -1;
	ShopCheckCallback storeSelectionListener;

	public StoreExpandableAdapter2(Context context, ArrayList<FPStoreItemData1> stores) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.stores = stores;
	}

	public int getExpandedGroup() {
		return expandedGroup;
	}

	public void setExpandedGroup(int expandedGroup) {
		this.expandedGroup = expandedGroup;
	}

	public void setStoreSelectionListener(ShopCheckCallback storeSelectionListener) {
		this.storeSelectionListener = storeSelectionListener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return stores.get(groupPosition).cities.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child id is 0, like every group id; hasStableIds returns false, so the list view
		// does not key rows on them.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// One row tall while the city is collapsed; ParentExpandListener grows it to fit the shops.
		ExpandableListView cityList = new ExpandableListView(context);
		// Height comes from the parent_expandable_list_height dimension, truncated from float
		// pixels to a whole number.
		cityList.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) context.getResources().getDimension(R.dimen.parent_expandable_list_height)));
		cityList.setPadding(50, 0, 0, 0);
		cityList.setDividerHeight(0);
		cityList.setChildDivider(null);
		cityList.setGroupIndicator(null);
		cityList.setScrollBarSize(0);
		cityList.setVerticalScrollBarEnabled(false);

		// The one-element list is new on each call, so the inner adapter sees only this city; the
		// city object put in it is the one held in stores, not a copy.
		FPCityData2 city = stores.get(groupPosition).cities.get(childPosition);
		ArrayList<FPCityData2> cities = new ArrayList<FPCityData2>();
		cities.add(city);
		CityExpandableAdapter cityAdapter = new CityExpandableAdapter(context, cities);
		cityList.setAdapter(cityAdapter);
		cityList.setOnChildClickListener(new ShopCheckListener(this, city, groupPosition, childPosition, cityAdapter));
		cityList.setOnGroupExpandListener(new ParentExpandListener(this, city, cityList));
		cityList.setOnGroupCollapseListener(new ParentCollapseListener(this, cityList));
		return cityList;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return stores.get(groupPosition).cities.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return stores.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return stores.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new holder and a freshly inflated header are made on every call, so nothing from an
		// earlier row carries over.
		TextHolder holder = new TextHolder(this);
		View groupView = inflater.inflate(R.layout.facepass_locationheaderholder, null);
		holder.textView = (TextView) groupView.findViewById(R.id.tvHeader);
		// findViewById returns null when the inflated layout has no tvHeader, so the text is set
		// only when the view is found.
		if (holder.textView != null) {
			holder.textView.setText(stores.get(groupPosition).province);
			holder.textView.setTextColor(0xFF3A3A3A);
		}
		// With expandedGroup 2, row 2 is marked selected on a grey background while rows 0, 1 and
		// 3 stay white; with -1 every row is white.
		if (expandedGroup == groupPosition) {
			groupView.setSelected(true);
			groupView.setBackgroundColor(0xFFDBDBDB);
		} else {
			groupView.setSelected(false);
			groupView.setBackgroundColor(0xFFFFFFFF);
		}
		return groupView;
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
