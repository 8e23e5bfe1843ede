/*
 * Builds a three-level picker of province, city and shop. Provinces are the outer groups, and each
 * child row is a whole new ExpandableListView whose CityExpandableAdapter2 holds a one-city list;
 * that list's header is the city and its children are the city's shops. Listeners on the nested
 * list resize it on expand and collapse and pass city and shop taps out through
 * StoreSelectionListener, which must be set with setListener before any tap. A nested list opens
 * when created only if its province and city indices match selectedGroup and selectedChild.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.util.Log;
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

public class StoreExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * GroupExpandListener and GroupCollapseListener read the row-height dimension through this
	 * context.
	 */
	Context context;
	private LayoutInflater inflater;
	private ArrayList<FPStoreItemData1> stores;
	private int selectedGroup = -1;
	private int selectedChild = -1;
	/**
	 * selectedShop is only stored and returned here. As with the group and child fields, -1 means
	 * none.
	 */
	private int selectedShop = -1;
	/**
	 * GroupClickListener and ChildClickListener read this directly. It stays null until
	 * setListener is called.
	 */
	StoreSelectionListener listener;

	public StoreExpandableAdapter(Context context, ArrayList<FPStoreItemData1> stores) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.stores = stores;
	}

	public int getSelectedGroup() {
		return selectedGroup;
	}

	/**
	 * There is no bounds check, so both indices must be valid for the province list and its
	 * cities.
	 */
	public FPCityData2 getCity(int groupPosition, int childPosition) {
		return stores.get(groupPosition).cities.get(childPosition);
	}

	public void setSelectedGroup(int selectedGroup) {
		this.selectedGroup = selectedGroup;
	}

	public void setListener(StoreSelectionListener listener) {
		this.listener = listener;
	}

	public int getSelectedChild() {
		return selectedChild;
	}

	public void setSelectedChild(int selectedChild) {
		this.selectedChild = selectedChild;
	}

	public int getSelectedShop() {
		return selectedShop;
	}

	public void setSelectedShop(int selectedShop) {
		this.selectedShop = selectedShop;
	}

	/**
	 * Full width and one parent_expandable_list_height tall, the collapsed size that
	 * GroupCollapseListener restores. Dividers, the indicator and the scroll bar are turned off.
	 */
	public ExpandableListView createChildList() {
		ExpandableListView expandableListView = new ExpandableListView(context);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) this.context.getResources().getDimension(R.dimen.parent_expandable_list_height));
		expandableListView.setLayoutParams(lp);
		expandableListView.setPadding(50, 0, 0, 0);
		expandableListView.setDividerHeight(0);
		expandableListView.setChildDivider(null);
		expandableListView.setGroupIndicator(null);
		expandableListView.setScrollBarSize(0);
		expandableListView.setVerticalScrollBarEnabled(false);
		return expandableListView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getCity(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		Log.i("TAG", "getChildView");
		// convertView is ignored, so every call builds a new nested list, adapter and four
		// listeners for the child row.
		final ExpandableListView expandableListView = createChildList();
		// The nested adapter gets a list holding just this city, so it has exactly one group, at
		// index 0.
		final ArrayList<FPCityData2> cities = new ArrayList<FPCityData2>();
		FPCityData2 city = getCity(groupPosition, childPosition);
		cities.add(city);
		final CityExpandableAdapter2 cityAdapter = new CityExpandableAdapter2(context, cities);
		expandableListView.setAdapter(cityAdapter);
		expandableListView.setOnGroupClickListener(new GroupClickListener(this, cityAdapter, groupPosition, childPosition));
		expandableListView.setOnChildClickListener(new ChildClickListener(this, cityAdapter, groupPosition, childPosition));
		expandableListView.setOnGroupExpandListener(new GroupExpandListener(this, city, expandableListView));
		expandableListView.setOnGroupCollapseListener(new GroupCollapseListener(this, expandableListView));
		// Expanding group 0 fires the GroupExpandListener set above, which sizes the list for the
		// city's shops. Otherwise the list keeps its collapsed one-row height.
		if (selectedGroup == groupPosition && selectedChild == childPosition) {
			expandableListView.expandGroup(0);
		}
		return expandableListView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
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
		Log.i("TAG", "getGroupView");
		StoreGroupViewHolder holder = new StoreGroupViewHolder();
		View parentView = this.inflater.inflate(R.layout.facepass_locationheaderholder, null);
		holder.label = (TextView) parentView.findViewById(R.id.tvHeader);
		// holder is never null at this point; the check that matters is on label. A layout without
		// tvHeader still yields a row, just with no text.
		if (holder != null && holder.label != null) {
			holder.label.setText(stores.get(groupPosition).province);
			holder.label.setTextColor(0xFF3A3A3A);
		}
		// The province header highlight depends only on selectedGroup.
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
