/*
 * Pull-to-refresh resets pageIndex to 1 and loads in mode 0; load-more raises pageIndex first and
 * loads in mode 1, so loadData sees the page to fetch.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.callback.RefreshListener;

class ApprovalListPagingListener
    implements RefreshListener
{

    final FPApprovalListFragment fragment;

    ApprovalListPagingListener(FPApprovalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.loadData(0);
    }

    @Override
    public void onLoadMore() {
        fragment.pageIndex += 1;
        fragment.loadData(1);
    }
}
