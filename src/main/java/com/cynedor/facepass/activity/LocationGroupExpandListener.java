/*
 * When a province group expands, collapses the previously selected group and makes the new one
 * selected. It records the province name, clears the city and shop choice, and unchecks every city
 * and shop under that province.
 */
package com.cynedor.facepass.activity;

class LocationGroupExpandListener implements android.widget.ExpandableListView.OnGroupExpandListener {

    final FPLocationActivity activity;

    LocationGroupExpandListener(FPLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        activity.storeList.collapseGroup(activity.storeAdapter.getSelectedGroup());
        activity.storeAdapter.setSelectedGroup(groupPosition);
        activity.provinceName = activity.provinces.get(groupPosition).province;
        activity.storeAdapter.setSelectedChild(-1);
        activity.cityName = "";
        activity.shopData = new com.cynedor.facepass.bean.FPShopData1();
        // Only the expanded province is cleared; cities and shops in other provinces keep their
        // isCheck values.
        for (com.cynedor.facepass.bean.FPCityData2 city : activity.provinces.get(groupPosition).cities) {
            city.isCheck = false;
            for (com.cynedor.facepass.bean.FPShopData1 shop : city.shops) {
                shop.isCheck = false;
            }
        }
    }
}
