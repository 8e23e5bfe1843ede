/*
 * Toggles the city choice in the province/city list. Tapping the selected city clears it, and
 * tapping any other city selects it. The choice is then returned at once.
 */
package com.cynedor.facepass.activity;

import android.view.View;
import android.widget.ExpandableListView;

class ProvinceCityChildClickListener implements ExpandableListView.OnChildClickListener {
    final FPProvinceCityActivity activity;

    ProvinceCityChildClickListener(FPProvinceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Example: with group 2, child 3 selected, tapping that child again sets the child to -1
        // and clears cityName, while tapping child 4 stores that city's name.
        if (activity.adapter.getSelectedGroup() == groupPosition && activity.adapter.getSelectedChild() == childPosition) {
            activity.adapter.setSelectedChild(-1);
            activity.cityName = "";
        } else {
            activity.adapter.setSelectedChild(childPosition);
            activity.cityName = activity.provinceItems.get(groupPosition).cities.get(childPosition).city;
        }
        activity.adapter.notifyDataSetInvalidated();
        activity.returnSelection();
        // Returning true marks the click as handled.
        return true;
    }
}
