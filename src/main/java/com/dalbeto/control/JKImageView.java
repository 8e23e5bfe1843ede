package com.dalbeto.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Image view that shows a picture from a URL (through universal-image-loader), from a file path
 * or from a resource. imageWidth/imageHeight hold the size of the last loaded picture (0 x 0 after
 * a failed load); loadListener, when set, hears about every finished load.
 */
public class JKImageView extends ImageView {

    /** Told when a load from a URL or a path has finished, failed or not. */
    public interface LoadListener {
        void onLoadFinished();
    }

    int imageWidth = 0;
    int imageHeight = 0;
    LoadListener loadListener = null;

    /** Largest side a picture from a path is decoded at. */
    private static final int MAX_DECODE_SIDE = 1280;

    public JKImageView(Context context) {
        super(context);
    }

    public JKImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The shared loader, set up with a default configuration on first use. */
    static ImageLoader getImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        synchronized (JKImageView.class) {
            if (!loader.isInited()) {
                loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                        .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .build())
                        .build());
            }
        }
        return loader;
    }

    /** Shows the picture at the URL once it has loaded; an empty URL keeps the current picture. */
    public void setImageHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            if (loadListener != null) {
                loadListener.onLoadFinished();
            }
            return;
        }
        getImageLoader(getContext()).displayImage(url, this, new ImageSizeListener(this));
    }

    /** Shows the picture file at the path, decoded scaled down to at most 1280 px a side. */
    public void setImagePath(String path) {
        Bitmap bitmap = decodeFile(path, MAX_DECODE_SIDE);
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            setImageBitmap(bitmap);
        } else {
            imageWidth = 0;
            imageHeight = 0;
        }
        if (loadListener != null) {
            loadListener.onLoadFinished();
        }
    }

    /** An animation-list resource starts playing once the view is about to draw. */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (getDrawable() instanceof AnimationDrawable) {
            getViewTreeObserver().addOnPreDrawListener(new AnimationStartListener(this, getDrawable()));
        }
    }

    /** Decodes the file with a power-of-two sample size so no side exceeds maxSide; null if unreadable. */
    static Bitmap decodeFile(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / sample > maxSide || bounds.outHeight / sample > maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
