/*
 * Collapsing a province group clears the selected group and child and both names, so no stale
 * province or city outlives the collapse.
 */
package com.cynedor.facepass.activity;

import android.widget.ExpandableListView;

class ProvinceCityGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final FPProvinceCityActivity activity;

    ProvinceCityGroupCollapseListener(FPProvinceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        activity.adapter.setSelectedGroup(-1);
        activity.provinceName = "";
        activity.adapter.setSelectedChild(-1);
        activity.cityName = "";
    }
}
