/*
 * Lists employees under a fixed group layout. Group 0 holds brand managers and group 1 area
 * managers. Each group from 2 on is one area, whose children are its mall managers followed by its
 * clerks. Only the first element of the groups list is ever read. getChildrenCount and getEmployee
 * must agree on this layout. Rows are custom header and item views, and a recycled row is reused
 * by casting it back to its view type.
 */
package com.cynedor.facepass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.cynedor.facepass.bean.FPEmployeeItemData1;
import com.cynedor.facepass.bean.FPEmployeeParentData1;
import com.cynedor.facepass.control.StoreHeaderView;
import com.cynedor.facepass.control.StoreHeaderViewImpl;
import com.cynedor.facepass.control.StoreVipItemView;
import com.cynedor.facepass.control.StoreVipItemViewImpl;

import java.util.ArrayList;

public class EmployeeExpandableAdapter extends BaseExpandableListAdapter {
	private ArrayList<FPEmployeeParentData1> employeeGroups;
	private Context context;
	
	public EmployeeExpandableAdapter(Context context, ArrayList<FPEmployeeParentData1> groups) {
		super();
		this.context = context;
		this.employeeGroups = groups;
	}

	public FPEmployeeItemData1 getEmployee(int groupPosition, int childPosition) {
		// Every branch below overwrites this instance.
		FPEmployeeItemData1 item = new FPEmployeeItemData1();
		if (groupPosition == 0) {
			item = this.employeeGroups.get(0).brandManager.brandManagers.get(childPosition);
		} else if (groupPosition == 1) {
			item = this.employeeGroups.get(0).areaManager.areaManagers.get(childPosition);
		} else {
			// Mall managers come first in an area group, followed by its clerks
			int count = this.employeeGroups.get(0).areaArrray.get(groupPosition - 2).mallManager.mallManagers.size();
			// With 2 mall managers and 3 clerks, child 1 gives mallManagers.get(1), and child 3
			// gives clerks.get(3 - 2), which is clerks.get(1).
			if (childPosition < count) {
				item = this.employeeGroups.get(0).areaArrray.get(groupPosition - 2).mallManager.mallManagers.get(childPosition);
			} else {
				item = this.employeeGroups.get(0).areaArrray.get(groupPosition - 2).clerk.clerks.get(childPosition - count);
				
			}
		}
		
		return item;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getEmployee(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		StoreVipItemView item;
		if (convertView == null) {
			// With no recycled row, a new item view is built.
			item = StoreVipItemViewImpl.build(context);
		} else {
			item = (StoreVipItemView) convertView;
		}
		FPEmployeeItemData1 data = getEmployee(groupPosition, childPosition);
		item.bindData(data.nickname, data.employeeType, data.phoneNo, data.imagePath, "memberType", isLastChild);
		
		return item;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// Without any parent data, every group reports no children.
		if (this.employeeGroups.size() != 0) {
			if (groupPosition == 0) {
				// A null brandManager gives 0.
				count = this.employeeGroups.get(0).brandManager == null ? 0 : this.employeeGroups.get(0).brandManager.brandManagers.size();
			} else if (groupPosition == 1) {
				if (this.employeeGroups.get(0).areaManager != null) {
					count = this.employeeGroups.get(0).areaManager.areaManagers.size();
				}
			} else {
				if (this.employeeGroups.get(0).areaArrray != null) {
					// An area's count is its clerks plus its mall managers, the same span that
					// getEmployee walks.
					count = this.employeeGroups.get(0).areaArrray.get(groupPosition - 2).clerk.clerks.size()
							+ this.employeeGroups.get(0).areaArrray.get(groupPosition - 2).mallManager.mallManagers.size();
				}
			} 
		} 
		
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// The count is 2 fixed groups plus one per area, so 3 areas give 5. With no data, or with
		// a null area list, it is 0, which hides even the two manager groups.
		return this.employeeGroups.size() == 0 ? 0 : this.employeeGroups.get(0).areaArrray == null ? 0 : 2 + this.employeeGroups.get(0).areaArrray.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		StoreHeaderView item;
		if (convertView == null) {
			item = StoreHeaderViewImpl.build(context);
		} else {
			item = (StoreHeaderView) convertView;
		}
		if (groupPosition == 0) {
			// Groups 0 and 1 use fixed header text, and area groups use the area's name.
			item.setHeader("品牌超级管理员", isExpanded);
		} else if (groupPosition == 1) {
			item.setHeader("区域经理", isExpanded);
		} else {
			
			item.setHeader(this.employeeGroups.get(0).areaArrray.get(groupPosition - 2).areaname, isExpanded);
		}
		
		return item;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
