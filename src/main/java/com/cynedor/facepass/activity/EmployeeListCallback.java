/*
 * Handles the reply to the employee list request. parseEmployees fills a fresh local list and
 * returns an empty string on success, and only then is the fragment's employeeList refilled and
 * the adapter notified. Every outcome, whether success, server message or network failure, ends in
 * finishIndicator so the refresh header or load-more footer is reset.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.HttpListener;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiResponseParser;
import com.cynedor.facepass.bean.FPEmployeeParentData1;

import java.util.ArrayList;
import java.util.Map;

/**
 * Replaces the member tree with the brand's employees and collapses every group. Mode 0 is a
 * pull refresh and mode 1 a load-more; each ends its own list indicator.
 */
class EmployeeListCallback implements HttpListener {
    final FPMemberListFragment fragment;
    final int mode;

    EmployeeListCallback(FPMemberListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onFailure(int code) {
        ToastUtils2.showToast("网络异常", 1);
        finishIndicator();
    }

    @Override
    public void onSuccess(Map<String, String> headers, String body, byte[] raw) {
        // The reply is parsed into a local list, so a failed parse leaves the tree on screen
        // untouched.
        ArrayList<FPEmployeeParentData1> employees = new ArrayList<>();
        String result = ApiResponseParser.parseEmployees(body, employees);
        if (result.equals("")) {
            // The list is cleared and refilled rather than replaced, so any holder of this same
            // list object sees the new employees.
            fragment.employeeList.clear();
            fragment.employeeList.addAll(employees);
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            // collapseAll is skipped when listView is null.
            if (fragment.listView != null) {
                fragment.collapseAll();
            }
        } else {
            ToastUtils2.showToast(result, 1);
        }
        finishIndicator();
    }

    /**
     * Nothing is reset when listView is null, and a mode other than 0 or 1 resets neither the
     * header nor the footer.
     */
    private void finishIndicator() {
        if (fragment.listView == null) {
            return;
        }
        if (mode == 0) {
            fragment.listView.setHeaderState(false, true);
        } else if (mode == 1) {
            fragment.listView.setFooterState(false, true);
        }
    }
}
