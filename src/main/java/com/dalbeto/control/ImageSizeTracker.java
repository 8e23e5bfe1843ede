package com.dalbeto.control;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stores the loaded image size on the owner. On failure it stores 0 x 0, and either way
 * loadListener is told.
 */
class ImageSizeTracker implements com.b.a.b.f.a {
	final JKImageView owner;

	ImageSizeTracker(JKImageView jkimageview) {
		owner = jkimageview;
	}

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// With a null bitmap the old size stays, but completion is still reported.
		if (loadedImage != null) {
			((JKImageView) owner).imageWidth = loadedImage.getWidth();
			((JKImageView) owner).imageHeight = loadedImage.getHeight();
		}
		if (owner.loadListener != null) {
			owner.loadListener.onLoadFinished();
		}
	}

	@Override
	public void a(String imageUri, View view, com.b.a.b.a.b failReason) {
		((JKImageView) owner).imageWidth = 0;
		((JKImageView) owner).imageHeight = 0;
		if (owner.loadListener != null) {
			owner.loadListener.onLoadFinished();
		}
	}

	@Override
	public void b(String imageUri, View view) {
	}
}
