/*
 * Click handler that closes the area list by calling finishActivity on the held activity.
 */
package com.cynedor.facepass.activity;

import android.view.View;

class AreaListGClickListener
    implements View.OnClickListener
{

    final FPAreaListActivity_ activity;

    AreaListGClickListener(FPAreaListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishActivity();
    }
}
