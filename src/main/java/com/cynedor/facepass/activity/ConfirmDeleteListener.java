/*
 * Shows the loading dialog, then sends the delete request for the edited store's area code with
 * the stored account credentials. DeleteShopCallback handles the reply and returns the code on
 * success.
 */
package com.cynedor.facepass.activity;

import android.view.View;

import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.prefs.AccountState;

/**
 * The delete dialog's confirm button: deletes the store being edited.
 */
class ConfirmDeleteListener implements View.OnClickListener {
    final FPModifyStoreActivity activity;

    ConfirmDeleteListener(FPModifyStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Shown first because the callback dismisses it on both failure and success.
        activity.showLoading("正在删除门店...");
        ApiRequests.buildDeleteShopRequest(new DeleteShopCallback(activity), AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(), activity.shopData.areacode);
    }
}
