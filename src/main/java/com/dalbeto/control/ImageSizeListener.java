package com.dalbeto.control;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Records the loaded bitmap's size on the owner. A failure resets it to 0 x 0, and both paths
 * report completion.
 */
class ImageSizeListener implements com.b.a.b.f.a {
	final JKImageView owner;

	ImageSizeListener(JKImageView jkimageview) {
		owner = jkimageview;
	}

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap keeps the previous size but still reports completion.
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
