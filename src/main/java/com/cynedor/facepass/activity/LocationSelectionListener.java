/*
 * Keeps the location activity's single city and shop choice in step with taps reported by the
 * store adapter. Tapping the city or shop that is already selected clears it, and tapping another
 * one selects it after unchecking its siblings. A city tap always resets the chosen shop. Both
 * handlers end with notifyDataSetInvalidated, so the rows redraw from the updated flags.
 */
package com.cynedor.facepass.activity;

class LocationSelectionListener implements com.cynedor.facepass.adapter.StoreSelectionListener {

    final FPLocationActivity activity;

    LocationSelectionListener(FPLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(int groupPosition, int cityPosition) {
        // Every city in the group and every shop in the tapped city are unchecked first, so at
        // most one city of the group is checked afterward.
        for (com.cynedor.facepass.bean.FPCityData2 city : activity.provinces.get(groupPosition).cities) {
            city.isCheck = false;
        }
        for (com.cynedor.facepass.bean.FPShopData1 shop : activity.provinces.get(groupPosition).cities.get(cityPosition).shops) {
            shop.isCheck = false;
        }
        // A city counts as already selected only when both the group and the child positions
        // match, e.g. tapping group 1, city 3 twice clears cityName and sets the child selection
        // to -1.
        if (activity.storeAdapter.getSelectedGroup() == groupPosition && activity.storeAdapter.getSelectedChild() == cityPosition) {
            activity.provinces.get(groupPosition).cities.get(cityPosition).isCheck = false;
            activity.storeAdapter.setSelectedChild(-1);
            activity.cityName = "";
        } else {
            activity.storeAdapter.setSelectedChild(cityPosition);
            activity.cityName = activity.provinces.get(groupPosition).cities.get(cityPosition).city;
            activity.provinces.get(groupPosition).cities.get(cityPosition).isCheck = true;
        }
        // Any city tap drops the chosen shop, whether the city was just selected or just cleared.
        activity.shopData = new com.cynedor.facepass.bean.FPShopData1();
        activity.storeAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onShopSelected(int groupPosition, int cityPosition, int shopPosition) {
        for (com.cynedor.facepass.bean.FPShopData1 item : activity.provinces.get(groupPosition).cities.get(cityPosition).shops) {
            item.isCheck = false;
        }
        // A repeat tap on the selected shop of the selected city deselects it and resets shopData
        // to an empty FPShopData1.
        if (activity.storeAdapter.getSelectedGroup() == groupPosition
                && activity.storeAdapter.getSelectedChild() == cityPosition
                && activity.storeAdapter.getSelectedShop() == shopPosition) {
            activity.storeAdapter.setSelectedShop(-1);
            activity.provinces.get(groupPosition).cities.get(cityPosition).shops.get(shopPosition).isCheck = false;
            activity.shopData = new com.cynedor.facepass.bean.FPShopData1();
        } else {
            activity.storeAdapter.setSelectedShop(shopPosition);
            activity.provinces.get(groupPosition).cities.get(cityPosition).shops.get(shopPosition).isCheck = true;
            // shopData refers to the same shop object held in the list, so its isCheck is true
            // here.
            activity.shopData = activity.provinces.get(groupPosition).cities.get(cityPosition).shops.get(shopPosition);
        }
        activity.storeAdapter.notifyDataSetInvalidated();
    }
}
