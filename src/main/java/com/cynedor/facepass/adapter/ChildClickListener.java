/*
 * Handles a tap on a shop row inside the nested list that StoreExpandableAdapter builds for one
 * city. It toggles the shop selection in that list's CityExpandableAdapter2 and then reports the
 * tap to the outer adapter's listener.
 */
package com.cynedor.facepass.adapter;

import android.view.View;
import android.widget.ExpandableListView;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final StoreExpandableAdapter adapter;
    final CityExpandableAdapter2 cityAdapter;
    final int groupPosition;
    final int childPosition;

    ChildClickListener(StoreExpandableAdapter adapter, CityExpandableAdapter2 cityAdapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.cityAdapter = cityAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View clickedView, int clickedGroupPosition, int clickedChildPosition, long id) {
    	// A second tap on the same shop clears the selection to -1, and any other tap selects the
    	// tapped child. Returning true marks the click as handled.
    	if (cityAdapter.getSelectedGroup() == clickedGroupPosition&&cityAdapter.getSelectedChild() == clickedChildPosition) {
			cityAdapter.setSelectedChild(-1);
		}else {
			cityAdapter.setSelectedChild(clickedChildPosition);
		}
		// groupPosition and childPosition are the province and city this list was built for, and
		// clickedChildPosition is the shop index. The listener must already be set through
		// setListener.
		adapter.listener.onShopSelected(groupPosition,childPosition,clickedChildPosition);
        return true;
    }
}
