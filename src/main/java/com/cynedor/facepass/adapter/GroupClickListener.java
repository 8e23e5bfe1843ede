/*
 * Handles a tap on the city header of a nested list built by StoreExpandableAdapter. It toggles
 * the header's selection in CityExpandableAdapter2, clears any shop selection, and reports the
 * city to the outer adapter's listener.
 */
package com.cynedor.facepass.adapter;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final StoreExpandableAdapter adapter;
    final CityExpandableAdapter2 cityAdapter;
    final int groupPosition;
    final int childPosition;

    GroupClickListener(StoreExpandableAdapter adapter, CityExpandableAdapter2 cityAdapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.cityAdapter = cityAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View clickedView, int clickedGroupPosition, long id) {
    	if (cityAdapter.getSelectedGroup() == clickedGroupPosition) {
			cityAdapter.setSelectedGroup(-1);
		}else {
			cityAdapter.setSelectedGroup(clickedGroupPosition);		
		}
		cityAdapter.setSelectedChild(-1);
		adapter.listener.onCitySelected(groupPosition,childPosition);
        // Returning false lets ExpandableListView go on with its default expand or collapse. That
        // in turn fires GroupExpandListener or GroupCollapseListener.
        return false;
    }
}
