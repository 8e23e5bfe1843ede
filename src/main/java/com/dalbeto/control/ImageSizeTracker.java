/*
 * Copies a loaded bitmap's width and height onto the JKImageView and calls its loadListener, if
 * set, after success or failure.
 */
package com.dalbeto.control;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageSizeTracker implements ImageLoadingListener {
	final JKImageView owner;

	ImageSizeTracker(JKImageView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Without a bitmap the stored size is left unchanged.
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
		// Failure zeroes both dimensions before the listener is called.
		owner.imageWidth = 0;
		owner.imageHeight = 0;
		if (owner.loadListener != null) {
			owner.loadListener.onLoadFinished();
		}
	}

	/**
	 * Neither start nor cancel touches the size or the listener.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
