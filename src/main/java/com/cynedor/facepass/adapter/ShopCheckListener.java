/*
 * Toggles a tapped shop's isCheck flag in its city and reports the change to the store adapter's
 * storeSelectionListener. It then invalidates the city adapter so the row shading redraws.
 */
package com.cynedor.facepass.adapter;

import android.view.View;
import android.widget.ExpandableListView;

import com.cynedor.facepass.bean.FPCityData2;

class ShopCheckListener implements ExpandableListView.OnChildClickListener {
	final FPCityData2 city;
	final int groupIndex;
	final int childIndex;
	final CityExpandableAdapter adapter;
	final StoreExpandableAdapter2 storeAdapter;
	ShopCheckListener(StoreExpandableAdapter2 storeAdapter, FPCityData2 city, int groupIndex, int childIndex, CityExpandableAdapter adapter) {
		super();
		this.storeAdapter = storeAdapter;
		this.city = city;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
		this.adapter = adapter;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The group and child indexes are fixed at construction, and only the shop index comes
		// from the click, so each nested list needs its own listener.
		if (city.shops.get(childPosition).isCheck) {
			city.shops.get(childPosition).isCheck = false;
			storeAdapter.storeSelectionListener.onShopUnchecked(this.groupIndex, this.childIndex, childPosition);
		} else {
			city.shops.get(childPosition).isCheck = true;
			storeAdapter.storeSelectionListener.onShopChecked(this.groupIndex, this.childIndex, childPosition);
		}
		adapter.notifyDataSetInvalidated();
		// Returning true marks the click as handled.
		return true;
	}
}
