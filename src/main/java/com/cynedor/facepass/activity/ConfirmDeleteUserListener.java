/*
 * Sends the delete request for the shown employee's id number with the stored account credentials,
 * after showing the loading dialog. DeleteUserCallback handles the reply.
 */
package com.cynedor.facepass.activity;

import android.view.View;

import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.prefs.AccountState;

/**
 * The delete dialog's confirm button: deletes the employee being shown (nothing in add mode).
 */
class ConfirmDeleteUserListener implements View.OnClickListener {
    final FPModifyMemberActivity activity;

    ConfirmDeleteUserListener(FPModifyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Returning before showLoading matters: the dialog would otherwise stay up with no request
        // to dismiss it.
        if (activity.employee == null) {
            return;
        }
        activity.showLoading("正在删除用户...");
        ApiRequests.buildDeleteEmployeeRequest(new DeleteUserCallback(activity), AccountState.getInstance().getUsername(),
                AccountState.getInstance().getPassword(), activity.employee.idNo);
    }
}
