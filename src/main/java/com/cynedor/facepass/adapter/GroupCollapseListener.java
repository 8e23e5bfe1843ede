/*
 * Shrinks a nested city list back to one parent_expandable_list_height when its city header
 * collapses. This is the same height createChildList gives it, so the outer row again fits only
 * the header.
 */
package com.cynedor.facepass.adapter;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.cynedor.facepass.R;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final StoreExpandableAdapter adapter;
    final ExpandableListView listView;

    GroupCollapseListener(StoreExpandableAdapter adapter, ExpandableListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) adapter.context.getResources().getDimension(R.dimen.parent_expandable_list_height));
		listView.setLayoutParams(lp);
    }
}
