package com.dalbeto.algorithm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture scaling and saving.
 */
public class JKPicture {

    /** JPEG quality of saved pictures. */
    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes the picture file at path, scaled down (never up) to fit within maxWidth x maxHeight
     * with its proportions kept. null when the file can't be decoded.
     */
    public static Bitmap Ratio(String path, float maxWidth, float maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;

        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            // Decode at the largest power-of-two reduction that still covers the target, then scale exactly.
            int sample = 1;
            while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        if (scale >= 1.0f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes bitmap as a JPEG file at path (creating its folder). Nothing is written for a null bitmap.
     */
    public static void CompressBmpToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            Log.w("JKPicture", "cannot write " + path, e);
        }
    }
}
