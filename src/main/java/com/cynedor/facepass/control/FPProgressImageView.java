/*
 * Wraps a JKProgressImageView and a delete button, both inflated from facepass_progressimageview,
 * inside a LinearLayout. The image setters pass through to the inner view and set imageSet, which
 * nothing here clears. That flag decides whether setDefaultImageResource may replace the shown
 * image and whether setShowDelect may show the delete button. Clicks on the button, including
 * those made by performDelete, go to a DeleteClickListener built with this view.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbeto.callback.ImageCallback;
import com.dalbeto.control.JKProgressImageView;
import com.cynedor.facepass.R;

public class FPProgressImageView extends LinearLayout
{
	 int deleteImage =  R.mipmap.vip_photo2;
	 ImageView deleteButton;
	 JKProgressImageView progressImage;
	 DeleteCallback deleteListener;
	 /**
	  * Becomes true on the first setImageHttp, setImagePath or setImageResource call and stays
	  * true; both the default image and the delete button test it.
	  */
	 boolean imageSet = false;

	public FPProgressImageView(Context context)
	{
		super(context);

		initView(context);
	}

	public FPProgressImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initView(context);
	}

	private void initView(Context _context)
	{
		View view = View.inflate(_context, R.layout.facepass_progressimageview, null);
		progressImage = (JKProgressImageView) view.findViewById(R.id.jkpivImage);
		deleteButton = (ImageView) view.findViewById(R.id.ivDelect);

		deleteButton.setOnClickListener(new DeleteClickListener(this));
		// The button stays hidden until setShowDelect(true) is called after an image has been set.
		deleteButton.setVisibility(View.GONE);

		// Existing children are cleared first, so the inflated layout is the only child and fills
		// this view in both directions.
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		invalidate();
	}

	public void performDelete() {
		deleteButton.performClick();
	}

	public void setImageCallback(ImageCallback _callback) {
		progressImage.setCallback(_callback);
	}

	public boolean isImageSet() {
		return imageSet;
	}

	public void setDefaultImageResource(int _res) {
		// The value is stored even when an image is already set, but it reaches the inner view
		// only while imageSet is false.
		deleteImage = _res;

		if (!isImageSet()) {
			progressImage.setImageResource(_res);
		}
	}

	public void setImageHttp(String _url) {
		progressImage.setImageHttp(_url);

		imageSet = true;
	}

	public void setImagePath(String _path) {
		progressImage.setImagePath(_path);

		imageSet = true;
	}

	public void setImageResource(int _res) {
		progressImage.setImageResource(_res);

		imageSet = true;
	}

	public void setOnDelectListener(DeleteCallback _listener) {
		deleteListener = _listener;
	}

	public void setProgress(int _progress) {
		progressImage.setProgress(_progress);
	}

	public void setShowDelect(boolean _bShowDelect) {
		// Example: setShowDelect(true) before any image setter leaves the button GONE; the same
		// call after setImagePath makes it VISIBLE.
		if ((!_bShowDelect) || (!imageSet))
			deleteButton.setVisibility(View.GONE);
		else
			deleteButton.setVisibility(View.VISIBLE);
	}
}
