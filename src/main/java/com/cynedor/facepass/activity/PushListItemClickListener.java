/*
 * Item-click listener that passes the tapped position to openPushItem on the held push-list
 * fragment.
 */
package com.cynedor.facepass.activity;

import android.view.View;
import android.widget.AdapterView;

class PushListItemClickListener implements AdapterView.OnItemClickListener {
    final FPPushListFragment_ activity;

    PushListItemClickListener(FPPushListFragment_ activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openPushItem(position);
    }
}
