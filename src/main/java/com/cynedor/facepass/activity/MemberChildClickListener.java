package com.cynedor.facepass.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.bean.FPStoreEmployeeParentData1;

/**
 * Tapping an employee opens the member editor with that employee as JSON under "MemberData". A
 * store group's employees also carry their store as "ShopName" and "ShopId" (groups 0 and 1,
 * brand and area managers, have none).
 */
class MemberChildClickListener implements ExpandableListView.OnChildClickListener {
    final FPMemberListFragment fragment;

    MemberChildClickListener(FPMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(fragment.getActivity(), FPModifyMemberActivity_.class);
        intent.putExtra("MemberData", JsonUtil.toJson(fragment.adapter.getEmployee(groupPosition, childPosition)));
        if (groupPosition >= 2) {
            FPStoreEmployeeParentData1 store = fragment.employeeList.get(0).areaArrray.get(groupPosition - 2);
            intent.putExtra("ShopName", store.areaname);
            intent.putExtra("ShopId", store.areacode);
        }
        // 5 is the modify result handled by FPMemberListFragment_.onActivityResult.
        fragment.startParentActivityForResult(intent, 5);
        return true;
    }
}
