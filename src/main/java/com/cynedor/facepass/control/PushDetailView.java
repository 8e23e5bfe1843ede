/*
 * Card showing one VIP from a push notification, with head image, name, type and a receive button.
 * bindData resets and fills the views, then wires the card click to open the VIP and the button
 * click to the ReceiveListener given to setOnReceiveListener. sendReceive posts the reception
 * request, and its ReceiveCallback updates the button and reports success or failure to that same
 * listener. The child view fields are filled by PushDetailViewImpl, so they are null until it has
 * inflated the layout.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.api.ApiRequests;
import com.cynedor.facepass.bean.FPVipListData1;
import com.cynedor.facepass.prefs.AccountState;

public class PushDetailView extends LinearLayout
{
	TextView receiveView;

	TextView nameView;

	JKImageView headView;

	TextView typeView;

	LinearLayout pushDetailHolder;

	ReceiveListener receiveListener;
	Context context;
	boolean receiving = false;

	public PushDetailView(Context context)
	{
		super(context);
		this.context = context;

		setVerticalScrollBarEnabled(false);
	}

	// Called once the child views have been bound
	void onViewsBound()
	{
		
	}

	/**
	 * Puts back the not-received label and the green background, so a card bound again does not
	 * keep an earlier received state.
	 */
	private void resetViews()
	{
		nameView.setText("");
		receiveView.setText("接待");
		receiveView.setBackgroundResource(R.drawable.facepass_selector_greenbuttonbg);
	}

	public void bindData(FPVipListData1 data1, String notiId)
	{
		resetViews();
		headView.setImageHttp(data1.image);
		nameView.setText(data1.personName);
		typeView.setText(data1.personTypeName);

		pushDetailHolder.setOnClickListener(new OpenVipClickListener(this, data1));

		receiveView.setOnClickListener(new ReceiveClickListener(this, notiId, data1));
	}

	public void sendReceive(String notiId, String idPerson)
	{
		// Credentials are read from the AccountState singleton at the moment of the call.
		ApiRequests.buildReceptionRequest(new ReceiveCallback(this), AccountState.getInstance()
				.getUsername(), AccountState.getInstance().getPassword(), notiId, idPerson);
	}

	public void setOnReceiveListener(ReceiveListener listener)
	{
		receiveListener = listener;
	}
}
