package com.cynedor.facepass.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row positions count the list's header row, so position n is shops.get(n - 1).
 */
class CityStoreItemClickListener implements AdapterView.OnItemClickListener {
    final FPCityStoreListActivity_ activity;

    CityStoreItemClickListener(FPCityStoreListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.toggleShop(position);
    }
}
