/*
 * Lets an approver accept or refuse one application that arrives as JSON. The approver first
 * chooses a brand (area), then a position type loaded from the server and held in AccountState,
 * then one or several stores depending on the type. Each choice clears the choices that depend on
 * it. Picker results come back by request code. approve checks that every required choice is
 * present before sending, while reject sends only the application's id number.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.ToastUtils2;
import com.dalbeto.json.JsonUtil;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPApprovalItemData1;
import com.cynedor.facepass.bean.FPCityData2;
import com.cynedor.facepass.bean.FPEmployeeTypeItemData1;
import com.cynedor.facepass.bean.FPShopData1;
import com.cynedor.facepass.prefs.AccountState;

import java.util.ArrayList;

public class FPApprovalActivity extends FPBaseActivity
{
	//条目常量
	private final int requestEmployeeType = 1;
	private final int requestStore = 3;
	private final int requestStores = 4;
	private final int requestArea = 5;

	// ----------------------UI 界面区----------------------
	JKImageView jkivHead;
	JKTextView jktvName;
	TextView tvBrand;
	TextView tvType;
	TextView tvShop;
	RelativeLayout vlStore;
	// ----------------------UI 界面变量区----------------------

	// ----------------------ExtraData 外部传递数据变量区----------------------
	String approvalJson = null;
	// ----------------------ExtraData 外部传递数据变量区----------------------

	// ----------------------Variable 成员变量区----------------------
	private FPApprovalItemData1 approval;
	/**
	 * typeId and typeName hold the chosen position, areaCode the chosen brand, and areaCodes a
	 * comma-separated list of store codes (or the brand code for a super administrator).
	 */
	private String typeId = "";
	private String typeName = "";
	private String areaCodes = "";
	private String areaCode = "";
	// ----------------------Variable 成员变量区----------------------

	// ----------------------LifeCycle 生命周期函数区----------------------
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	void populateViews()
	{
		// Parses only when the ApprovalData extra was supplied; without it approval stays null,
		// and approve and reject do nothing.
		if (approvalJson != null) {
			approval = JsonUtil.fromJson(approvalJson, FPApprovalItemData1.class);
		}

		if (approval != null) {
			jkivHead.setImageHttp(approval.imagePath);
			jktvName.setText(approval.nickname);
		}

		// The brand defaults to the account's own area, so types can be requested without picking
		// a brand first.
		if (AccountState.getInstance().getAreaCode() != null) {
			tvBrand.setText(AccountState.getInstance().getAreaName());
			areaCode = AccountState.getInstance().getAreaCode();
		}
	}
	// ----------------------LifeCycle 生命周期函数区----------------------

	// ----------------------Event 事件函数区----------------------
	void vlBrand()
	{
		Intent intent = new Intent(this, FPAreaListActivity_.class);
		intent.putExtra("SelectArea", "1");
		openActivityForResult(intent, requestArea);
	}

	void onAreaResult(int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK) {
			String name = data.getStringExtra("AreaName");
			tvBrand.setText(name);
			areaCode = data.getStringExtra("AreaCode");
			// A new brand invalidates the chosen type and stores, so all of them are cleared.
			tvType.setText("");
			typeName = "";
			typeId = "";
			tvShop.setText("");
			areaCodes = "";
		}
	}

	void rlTitle()
	{
		finish();
	}

	void vlType()
	{
		if (areaCode.equals("")) {
			ToastUtils2.showToast("请选择品牌", 1);
			return;
		}
		// Types are fetched for the currently chosen brand.
		showLoading("正在获取用户类型");
		ApiRequests.buildEmployeeTypeListRequest(new ApprovalDeleteCallback(this), AccountState.getInstance().getUsername(),
					AccountState.getInstance().getPassword(), areaCode);
	}

	void showEmployeeTypeDialog()
	{
		// Names are listed in the same order as AccountState's type list, so the index the dialog
		// returns maps straight back into that list; the list must not change before the result
		// arrives.
		ArrayList<String> items = new ArrayList<String>();
		ArrayList<FPEmployeeTypeItemData1> employeeTypes = AccountState.getInstance().getEmployeeTypes();
		for (int i = 0; i < employeeTypes.size(); i++) {
			items.add(employeeTypes.get(i).employeeType);
		}
		Intent intent = new Intent(this, FPSelectDialog_.class);
		intent.putExtra("Data", items);
		openActivityForResult(intent, requestEmployeeType, R.anim.scalebighalf_enter_200, R.anim.null_exit_200);
	}

	void onEmployeeTypeResult(int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK) {
			// -1 means no selection came back, and nothing is changed.
			int index = data.getIntExtra("Select", -1);
			if (index != -1) {
				String text = AccountState.getInstance().getEmployeeTypes().get(index).employeeType;
				tvType.setText(text);

				typeName = text;
				typeId = AccountState.getInstance().getEmployeeTypes().get(index).employeeTypeId;

				// Stores chosen for the previous type no longer apply.
				tvShop.setText("");
				areaCodes = "";

				// A brand super administrator (品牌超级管理员) needs no store, so the store row is
				// hidden.
				if (text.equals("品牌超级管理员")) {
					vlStore.setVisibility(View.GONE);
				} else {
					vlStore.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	void chooseStore()
	{
		if (typeId.equals("")) {
			ToastUtils2.showToast("请选择职位", 1);
			return;
		}

		// A regional manager (区域经理) picks several stores from a list opened with Type 1 and
		// ShowAll. Every other type picks a single store, and the current shop name is passed
		// along when one is set.
		if (typeName.equals("区域经理")) { //store all
			Intent intent = new Intent(this, FPCityStoreListActivity_.class);
			intent.putExtra("AreaCode", areaCode);
			intent.putExtra("Type", 1);
			intent.putExtra("ShowAll", true);
			openActivityForResult(intent, requestStores);
		} else {
			Intent intent = new Intent(this, FPCityStoreListActivity_.class);
			intent.putExtra("AreaCode", areaCode);
			// 传递所属店铺
			if (!tvShop.getText().toString().equals("")) {
				intent.putExtra("Store", tvShop.getText().toString());
			}
			openActivityForResult(intent, requestStore);
		}
	}

	void onStoreResult(int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK) {
			FPShopData1 shop = JsonUtil.fromJson(data.getStringExtra("StoreData"), FPShopData1.class);
			areaCodes = shop.areacode;
			tvShop.setText(shop.areaname);
		}
	}

	void onStoreListResult(int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK) {
			FPCityData2 list = JsonUtil.fromJson(data.getStringExtra("StoreList"), FPCityData2.class);
			// Codes and names are joined with commas and no trailing comma; e.g. stores 11 North
			// and 12 South give areaCodes "11,12" and the text "North,South".
			StringBuffer ids = new StringBuffer();
			StringBuffer names = new StringBuffer();
			for (int i = 0; i < list.shops.size(); i++) {
				ids.append(list.shops.get(i).areacode);
				names.append(list.shops.get(i).areaname);
				if (i != list.shops.size() - 1) {
					ids.append(",");
					names.append(",");
				}
			}
			areaCodes = ids.toString();
			tvShop.setText(names.toString());
		}
	}

	void approve()
	{
		if (approval != null) {
			if (areaCode.equals("")) {
				ToastUtils2.showToast("请选择品牌", 1);
				return;
			}
			if (typeId.equals("")) {
				ToastUtils2.showToast("请选择类型", 1);
				return;
			}
			// A store choice is required for every type except super administrator.
			if (areaCodes.equals("") && !typeName.equals("品牌超级管理员")) {
				ToastUtils2.showToast("请选择类型", 1);
				return;
			}

			// A super administrator is approved for the brand itself, so the brand code is sent as
			// the store list.
			if (typeName.equals("品牌超级管理员")) {
				areaCodes = areaCode;
			}

			showLoading("正在审批...");
			// Sends the store codes, brand code, type id, and the applicant's id number and
			// applicant field, together with the credentials.
			ApiRequests.buildApprovalPassRequest(new ApprovalSubmitCallback(this), AccountState.getInstance().getUsername(),
						AccountState.getInstance().getPassword(), areaCodes, areaCode, typeId, approval.idNo, approval.applicant);
		}
	}

	void reject()
	{
		if (approval != null) {
			// Refusal needs only the application's id number; no brand or type check applies.
			ApiRequests.buildApprovalRefuseRequest(new ApprovalCompleteCallback(this), AccountState.getInstance().getUsername(),
						AccountState.getInstance().getPassword(), approval.idNo);
		}
	}
	// ----------------------Event 事件函数区--------

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
	}
}
