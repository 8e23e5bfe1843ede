/*
 * Keeps a JKImageView's imageWidth and imageHeight in step with the latest image load and reports
 * completion to its loadListener.
 */
package com.dalbeto.control;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageSizeWatcher implements ImageLoadingListener {
	final JKImageView owner;

	ImageSizeWatcher(JKImageView owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Size is copied only when a bitmap arrived; the listener is called either way.
		if (loadedImage != null) {
			owner.imageWidth = loadedImage.getWidth();
			owner.imageHeight = loadedImage.getHeight();
		}
		if (owner.loadListener != null) {
			owner.loadListener.onLoadFinished();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason imageLoadingFailReason) {
		// On failure the size becomes 0 by 0, then the listener runs.
		owner.imageWidth = 0;
		owner.imageHeight = 0;
		if (owner.loadListener != null) {
			owner.loadListener.onLoadFinished();
		}
	}

	/**
	 * A cancelled load leaves the size alone and does not call the listener.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
