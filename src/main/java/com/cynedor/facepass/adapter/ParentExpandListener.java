/*
 * When a group expands, resizes a nested city list to fit the city header plus every shop.
 */
package com.cynedor.facepass.adapter;

import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPCityData2;

class ParentExpandListener implements ExpandableListView.OnGroupExpandListener {
	final FPCityData2 city;
	final ExpandableListView cityItem;
	final StoreExpandableAdapter2 storeAdapter;
	ParentExpandListener(StoreExpandableAdapter2 storeAdapter, FPCityData2 city, ExpandableListView cityItem) {
		super();
		this.storeAdapter = storeAdapter;
		this.city = city;
		this.cityItem = cityItem;
	}
	@Override
	public void onGroupExpand(int groupPosition) {
		// The height is one row per shop plus one row for the header. With 3 shops and a 40-pixel
		// row, that is 40 * 4 = 160. The dimension is truncated to int before the multiplication.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 
				(int)(storeAdapter.context.getResources().getDimension(R.dimen.parent_expandable_list_height)) * (city.shops.size() + 1));
	
		cityItem.setLayoutParams(params);
	}
}
