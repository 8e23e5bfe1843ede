/*
 * Row for a store member showing name, unit, phone number with a call icon, and a head image.
 * bindData resets and refills the row, choosing the container background and the name colour from
 * the type and empty flags. showCallDialog is reached from the phone text or icon. It asks for
 * confirmation and hands the number to CallDialogClickListener. The fields are bound by
 * StoreVipItemViewImpl.
 */
package com.cynedor.facepass.control;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.R;

public class StoreVipItemView extends LinearLayout
{
	JKTextView nameView;

	JKTextView phoneView;

	JKImageView phoneIcon;

	JKImageView imageView;
	
	JKTextView unitView;

	RelativeLayout containerView;

	public StoreVipItemView(Context context)
	{
		super(context);
	}

	// Called once the child views have been bound
	void onViewsBound()
	{

	}

	private void resetViews()
	{
		nameView.setText("");
		phoneView.setText("");
		imageView.setImageResource(R.mipmap.vip_head_bg_small);
		unitView.setText("");
	}

	public void bindData(String name, String unit, String phone, String imageUri, String type, boolean empty)
	{
		resetViews();
		// Only a memberType row flagged empty gets the bottom background; every other case uses
		// facepass_whitebg.
		if (empty && type.equals("memberType"))
		{
			containerView.setBackgroundResource(R.drawable.facepass_shaper_bottomwhitebg);
		}
		else
		{
			containerView.setBackgroundResource(R.drawable.facepass_whitebg);
		}
		// A memberType row with an empty name shows no name, in red 0xffff0000; every other row
		// shows the name in grey 0xff666666.
		if (!name.equals("") || !type.equals("memberType"))
		{
			nameView.setText(name);
			nameView.setTextColor(0xff666666);
		}
		else
		{
			nameView.setText("");
			nameView.setTextColor(0xffff0000);
		}
		// With no phone number the call icon is hidden, and phoneView stays empty from resetViews.
		if (!phone.equals(""))
		{
			phoneView.setText(phone);
			phoneIcon.setVisibility(VISIBLE);
		}
		else
		{
			phoneIcon.setVisibility(GONE);
		}
		imageView.setImageHttp(imageUri);
		if (!unit.equals("") && !unit.equals("") && !unit.equals(""))
		{
			// A non-empty unit is shown after a slash; for example, unit "A" becomes "/A".
			unitView.setText("/"+unit);
		}
	}

	void showCallDialog()
	{
		// The dialog is built on the current activity from JKSystem, and that same activity later
		// launches the dialer.
		JKBaseActivity activity = JKSystem.GetCurrentActivity();
		new AlertDialog.Builder(activity).setMessage(phoneView.getText())
				.setPositiveButton("\u547c\u53eb", new CallDialogClickListener(this, activity))
				.setNegativeButton("\u53d6\u6d88", null).show();
	}
}
