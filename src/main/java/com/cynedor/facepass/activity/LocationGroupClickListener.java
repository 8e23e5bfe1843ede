/*
 * On a group click, deselects the brand name view. If the clicked group is the one already
 * selected, it also clears the group selection together with the province, the city and the chosen
 * shop.
 */
package com.cynedor.facepass.activity;

class LocationGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {

    final FPLocationActivity activity;

    LocationGroupClickListener(FPLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(android.widget.ExpandableListView parent, android.view.View v, int groupPosition, long id) {
        activity.brandNameView.setSelected(false);
        if (activity.storeAdapter.getSelectedGroup() == groupPosition) {
            activity.storeAdapter.setSelectedGroup(-1);
            activity.provinceName = "";
            activity.cityName = "";
            activity.shopData = new com.cynedor.facepass.bean.FPShopData1();
        }
        // Returning false lets the list carry out its normal expand or collapse.
        return false;
    }
}
