/*
 * When a group collapses, resets a nested city list to the height of one row, reading
 * parent_expandable_list_height through the store adapter's context.
 */
package com.cynedor.facepass.adapter;

import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.cynedor.facepass.R;

class ParentCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final ExpandableListView cityItem;
	final StoreExpandableAdapter2 storeAdapter;
	ParentCollapseListener(StoreExpandableAdapter2 storeAdapter, ExpandableListView cityItem) {
		super();
		this.storeAdapter = storeAdapter;
		this.cityItem = cityItem;
	}
	@Override
	public void onGroupCollapse(int groupPosition) {
		// getDimension returns pixels as a float, and the cast truncates it.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 
				(int)(storeAdapter.context.getResources().getDimension(R.dimen.parent_expandable_list_height)));
	
		cityItem.setLayoutParams(params);
	}
}
