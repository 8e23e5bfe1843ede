/*
 * Forwards a view click to selectPerTab on the FPDetailReportItemFragment_ passed in at
 * construction and keeps no other state.
 */
package com.cynedor.facepass.activity;

import android.view.View;

//定义自定义的监听接口实现类
class DetailReportClickListener3 implements View.OnClickListener {

    DetailReportClickListener3(FPDetailReportItemFragment_ fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {
        fragment.selectPerTab();
    }

    final FPDetailReportItemFragment_ fragment;


}
