/*
 * Grows a nested city list when its header expands, so the outer row is tall enough to show every
 * shop.
 */
package com.cynedor.facepass.adapter;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPCityData2;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final StoreExpandableAdapter adapter;
    final FPCityData2 city;
    final ExpandableListView listView;

    GroupExpandListener(StoreExpandableAdapter adapter, FPCityData2 city, ExpandableListView listView) {
        this.adapter = adapter;
        this.city = city;
        this.listView = listView;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
		// The height is one row per shop plus one for the header. With 3 shops and a 40 px
		// dimension that is (3 + 1) * 40 = 160 px. The dimension is cut to an int before the
		// multiplication.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(city.shops.size() + 1) * (int) adapter.context.getResources().getDimension(R.dimen.parent_expandable_list_height));
		listView.setLayoutParams(lp);
    }
}
