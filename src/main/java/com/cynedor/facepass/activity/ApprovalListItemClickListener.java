/*
 * Turns a tap on a row of the approval list into openApproval with that row's position; the view
 * and row id are not used.
 */
package com.cynedor.facepass.activity;

import android.view.View;
import android.widget.AdapterView;

class ApprovalListItemClickListener
    implements AdapterView.OnItemClickListener
{

    final FPApprovalListFragment_ fragment;

    ApprovalListItemClickListener(FPApprovalListFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        fragment.openApproval(position);
    }
}
