package com.cynedor.facepass.adapter;

import com.dalbeto.callback.ImageCallback;
import com.cynedor.facepass.control.FPProgressImageView;

/**
 * Forwards callbacks to one FPProgressImageView. onComplete() sets progress to 100, and onProgress(int) passes the
 * value on when the view is non-null.
 */
class ImageProgressListener implements ImageCallback {
    final ImageTagListAdapter adapter;
    final FPProgressImageView imageView;

    ImageProgressListener(ImageTagListAdapter adapter, FPProgressImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onComplete() {
        imageView.setProgress(100);
    }

    @Override
    public void onProgress(int progress) {
        if (imageView!=null) {
        	imageView.setProgress(progress);
		}
    }
}
