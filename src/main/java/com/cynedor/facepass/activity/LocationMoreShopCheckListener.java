/*
 * Mirrors shop check boxes into the activity's cityData.shops. Checking adds the shop found at the
 * given group, city and shop positions, and unchecking removes it.
 */
package com.cynedor.facepass.activity;

class LocationMoreShopCheckListener implements com.cynedor.facepass.adapter.ShopCheckCallback {

    final FPLocationMoreActivity activity;

    LocationMoreShopCheckListener(FPLocationMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShopChecked(int groupPos, int childPos, int shopPos) {
        activity.cityData.shops.add(activity.groups.get(groupPos).cities.get(childPos).shops.get(shopPos));
    }

    @Override
    public void onShopUnchecked(int groupPos, int childPos, int shopPos) {
        // remove(Object) drops the first element equal to that shop, as judged by the shop class's
        // equals.
        activity.cityData.shops.remove(activity.groups.get(groupPos).cities.get(childPos).shops.get(shopPos));
    }
}
