package com.cynedor.facepass.adapter;

import com.dalbeto.e.b;
import com.cynedor.facepass.control.FPProgressImageView;

/**
 * Forwards callbacks to one FPProgressImageView. a() sets progress to 100, and a(int) passes the
 * value on when the view is non-null.
 */
class ImageProgressListener implements b {
    final ImageTagListAdapter adapter;
    final FPProgressImageView imageView;

    ImageProgressListener(ImageTagListAdapter adapter, FPProgressImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void a() {
        imageView.setProgress(100);
    }

    @Override
    public void a(int progress) {
        if (imageView!=null) {
        	imageView.setProgress(progress);
		}
    }
}
