/*
 * Push list row for a detected visitor, showing type, area, capture time, face snapshot, stored
 * head image, name and a receive button. bindData resets and refills the views and picks the
 * button's label and background from userId. The button's PushListItemClickListener calls receive.
 * That posts a reception request whose PushReceiveCallback marks both the data and the row as
 * received. The child view fields are filled by PushListItemViewImpl before bindData can be used.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPPushListData1;
import com.cynedor.facepass.prefs.AccountState;

public class PushListItemView extends LinearLayout
{
	TextView tvType;

	TextView nameView;

	TextView timeView;

	TextView areaView;

	JKImageView faceView;

	JKImageView headView;

	TextView receiveView;

	TextView detailView;

	LinearLayout detailHolder;

	/**
	 * Number of leading characters cut from imageTime before it is shown.
	 */
	private final int timePrefixLength = 5;

	public PushListItemView(Context context)
	{
		super(context);

	}

	// Called once the child views have been bound
	void onViewsBound()
    {

    }

	private void resetViews()
	{
		tvType.setText("");
		areaView.setText("");
		timeView.setText("");
		nameView.setText("");
		faceView.setImageResource(R.mipmap.vip_head_bg_big);
		headView.setImageResource(R.mipmap.vip_head_bg_big);
	}

	public void bindData(final FPPushListData1 data1)
	{
		resetViews();
		tvType.setText(data1.personTypeName);
		areaView.setText(data1.areaname);
		// Only strings longer than the prefix are cut; a shorter one leaves timeView empty from
		// resetViews. For example, a 16-character time keeps its last 11 characters.
		if (data1.imageTime.length() > timePrefixLength)
		{
			timeView.setText(data1.imageTime.substring(timePrefixLength));
		}
		faceView.setImageHttp(data1.faceFrameUrl);
		headView.setImageHttp(data1.image);

		nameView.setText(data1.personName);
		// A userId of "0" means the visitor has not been received yet
		if (data1.userId.equals("0"))
		{
			receiveView.setText("接待");
			detailView.setText("");
			receiveView.setBackgroundResource(R.drawable.facepass_selector_greenbuttonbg);
		}
		else
		{
			receiveView.setText("已接待");
			detailView.setText("");
			receiveView.setBackgroundResource(R.drawable.facepass_selector_buttonbg);
		}

		receiveView.setOnClickListener(new PushListItemClickListener(this, data1));
	}

	final void receive(FPPushListData1 data1)
	{
		// Stops a second request once PushReceiveCallback has replaced userId with the username.
		if (data1.userId.equals("0"))
		{
			ApiRequests.buildReceptionRequest(new PushReceiveCallback(this, data1), AccountState
					.getInstance().getUsername(), AccountState.getInstance().getPassword(), data1.notiId,
					data1.personCode);
		}
	}
}
