/*
 * Store section header with a name, an arrow icon and a background container; its fields are bound
 * by StoreHeaderViewImpl before setHeader can be called.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.R;

public class StoreHeaderView extends LinearLayout
{
	JKTextView nameView;

	JKImageView arrowView;

	RelativeLayout container;

	public StoreHeaderView(Context context)
	{
		super(context);
	}

	// Called once the child views have been bound
	void onViewsBound()
	{
	}

	/**
	 * When empty is true it uses arrow_3 with facepass_shaper_topwhitebg; otherwise it uses
	 * arrow_1 with facepass_shaper_whitebg.
	 */
	public void setHeader(String header, boolean empty)
	{
		nameView.setText(header);
		if (empty)
		{
			arrowView.setImageResource(R.mipmap.arrow_3);
			container.setBackgroundResource(R.drawable.facepass_shaper_topwhitebg);
		}
		else
		{
			arrowView.setImageResource(R.mipmap.arrow_1);
			container.setBackgroundResource(R.drawable.facepass_shaper_whitebg);
		}
	}
}
