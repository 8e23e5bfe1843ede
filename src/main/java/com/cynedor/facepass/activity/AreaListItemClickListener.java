/*
 * Passes the tapped row position of the area list to selectItem; the view and row id are not used.
 */
package com.cynedor.facepass.activity;

import android.view.View;
import android.widget.AdapterView;

class AreaListItemClickListener
    implements AdapterView.OnItemClickListener
{

    final FPAreaListActivity_ activity;

    AreaListItemClickListener(FPAreaListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        activity.selectItem(position);
    }
}
