/*
 * Records the pixel size of the bitmap loaded into a JKImageView and tells the view's loadListener
 * when loading ends.
 */
package com.dalbeto.control;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageSizeListener implements ImageLoadingListener {
	final JKImageView owner;

	ImageSizeListener(JKImageView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap keeps the previous size, but the listener is still notified.
		if (loadedImage != null) {
			owner.imageWidth = loadedImage.getWidth();
			owner.imageHeight = loadedImage.getHeight();
		}
		if (owner.loadListener != null) {
			owner.loadListener.onLoadFinished();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failed load reports a 0 by 0 image and still notifies the listener.
		owner.imageWidth = 0;
		owner.imageHeight = 0;
		if (owner.loadListener != null) {
			owner.loadListener.onLoadFinished();
		}
	}

	/**
	 * Cancellation neither changes the size nor notifies loadListener.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
