/*
 * A form for sending an application with an approver phone number and a remark. sendPhone checks
 * that the phone field is filled and then asks the server whether that number is registered.
 * submit sends the application with the account's credentials and both field values, and
 * clearInputs empties the form. The fields are bound before onViewsBound runs.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.ToastUtils2;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.prefs.AccountState;

public class FPApplyFragment extends FPBaseReportFragment
{
	// ----------------------UI 界面区----------------------
	JKEditText jketRemark;
	JKEditText jketPhone;
	// ----------------------UI 界面变量区----------------------

	// ----------------------LifeCycle 生命周期函数区----------------------
	void onViewsBound()
	{

	}
	// ----------------------LifeCycle 生命周期函数区----------------------

	// ----------------------Override 重写函数区----------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return null;
	}
	// ----------------------Override 重写函数区----------------------

	// ----------------------Event 事件函数区----------------------
	void sendPhone()
	{
		// An empty phone stops here with a toast, so no request goes out.
		if (jketPhone.getInputText().length() == 0) {
			ToastUtils2.showToast("审批人手机号不能为空", 1);
			return;
		}
		ApiRequests.buildIsRegisteredRequest(new ApplyRegisterCallback(this), jketPhone.getInputText());
	}

	final void submit()
	{
		// Sends the field contents as they are; this method checks neither field.
		ApiRequests.buildAddApplyRequest(new ApplyCheckCallback(this), AccountState.getInstance().getUsername(),
					AccountState.getInstance().getPassword(), jketPhone.getInputText(), jketRemark.getInputText());
	}

	final void clearInputs()
	{
		jketPhone.setText("");
		jketRemark.setText("");
	}
	// ----------------------Event 事件函数区----------------------
}
