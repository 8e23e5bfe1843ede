/*
 * Keeps one province open at a time: expanding a group collapses the previous one, records the new
 * province and clears any city choice.
 */
package com.cynedor.facepass.activity;

import android.widget.ExpandableListView;

class ProvinceCityGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final FPProvinceCityActivity activity;

    ProvinceCityGroupExpandListener(FPProvinceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The old group is collapsed before the new one is recorded, so a collapse callback cannot
        // wipe the new selection.
        activity.provinceListView.collapseGroup(activity.adapter.getSelectedGroup());
        activity.adapter.setSelectedGroup(groupPosition);
        activity.provinceName = activity.provinceItems.get(groupPosition).province;
        activity.adapter.setSelectedChild(-1);
        activity.cityName = "";
    }
}
