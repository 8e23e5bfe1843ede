/*
 * Message dialog with a title, a message and two buttons, laid out from facepass_messagedialog.
 * The base dialog receives the texts and listeners. This subclass supplies the content view
 * through createContentView and exposes its views through the getters, which return null until
 * createContentView has run. The constructor also sets a fixed window width.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.BaseMessageDialog;
import com.cynedor.facepass.R;

public class MessageDialog extends BaseMessageDialog
{

	private TextView titleView;
	private TextView messageView;
	private Button firstButton;
	private Button secondButton;
	private boolean shown = false;

	public MessageDialog(Context context, String title, String message, String first, View.OnClickListener firstListener,
							String second, View.OnClickListener listener)
	{
		super(context, title, message, first, firstListener, second, listener);

		// Dialog is the screen width minus a 100dp margin
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Width comes from the portrait screen size, so it does not depend on the current
		// orientation; if DipToPx(100) gives 300 px, a 1080 px portrait width yields a 780 px
		// dialog.
		Point point = JKSystem.GetScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
		params.width = point.x - JKConvert.DipToPx(100.0F);
		getWindow().setAttributes(params);
	}

	@Override
	public View createContentView(LayoutInflater inflater)
	{
		// Inflated with a null parent, so the base dialog decides how the returned layout is
		// attached.
		LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.facepass_messagedialog, null);
		messageView = ((TextView)layout.findViewById(R.id.tvMessage));
		titleView = ((TextView)layout.findViewById(R.id.tvTitle));
		firstButton = ((Button)layout.findViewById(R.id.cb1));
		secondButton = ((Button)layout.findViewById(R.id.cb2));
		return layout;
	}

	@Override
	public TextView getTitleView()
	{
		return titleView;
	}

	@Override
	public TextView getMessageView()
	{
		return messageView;
	}

	@Override
	public Button getFirstButton()
	{
		return firstButton;
	}

	@Override
	public Button getSecondButton()
	{
		return secondButton;
	}

}
