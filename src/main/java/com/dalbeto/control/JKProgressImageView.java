package com.dalbeto.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dalbeto.callback.ImageCallback;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Image view that reports the load progress of a picture from a URL to its ImageCallback and
 * draws the progress it is given (setProgress, 0..100) over the picture: a dark veil with the
 * percentage while below 100.
 */
public class JKProgressImageView extends ImageView {

    private ImageCallback callback = null;
    /** 100 = nothing drawn over the picture. */
    private int progress = 100;

    private final Paint veilPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public JKProgressImageView(Context context) {
        super(context);
        init();
    }

    public JKProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        veilPaint.setColor(Color.argb(128, 0, 0, 0));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCallback(ImageCallback callback) {
        this.callback = callback;
    }

    /** Loads the picture at the URL; progress and completion go to the callback. An empty URL keeps the current picture. */
    public void setImageHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        ProgressLoadListener listener = new ProgressLoadListener();
        JKImageView.getImageLoader(getContext()).displayImage(url, this, null, listener, listener);
    }

    /** Shows the picture file at the path; the load is complete at once. */
    public void setImagePath(String path) {
        Bitmap bitmap = JKImageView.decodeFile(path, 1280);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /** Draws the given load progress (0..100); 100 or more clears it. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 100) {
            // The veil covers the part still to load, from the top down.
            float loadedHeight = getHeight() * progress / 100f;
            canvas.drawRect(0, loadedHeight, getWidth(), getHeight(), veilPaint);
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
        }
    }

    /** Forwards the loader's progress and end to the callback. */
    private class ProgressLoadListener implements ImageLoadingListener, ImageLoadingProgressListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (callback != null) {
                callback.onProgress(0);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (callback != null) {
                callback.onComplete();
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (callback != null) {
                callback.onComplete();
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
            if (callback != null && total > 0) {
                callback.onProgress((int) (current * 100L / total));
            }
        }
    }
}
