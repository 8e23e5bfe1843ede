package com.dalbeto.qrcodere;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.algorithm.PictureCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code bitmaps and reads QR codes. A scan asks the camera app for a picture (through
 * JKFile.ChoicePicture) and decodes the code in it.
 */
public class QrCodeScanner {

    /** JKFile.ChoicePicture source: the camera. */
    private static final int SOURCE_CAMERA = 1;
    /** Largest side a picture is decoded at before reading the code. */
    private static final int MAX_DECODE_SIDE = 1600;

    private static QrCodeScanner instance = null;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized QrCodeScanner getInstance() {
        if (instance == null) {
            instance = new QrCodeScanner();
        }
        return instance;
    }

    /** A black-on-white QR code of the text, width x height pixels; null if it cannot be made. */
    public Bitmap createQrCode(String text, int width, int height) {
        if (text == null || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Takes a picture with the camera app and reads the QR code in it. The listener gets the
     * code's text on the main thread, or null if no picture was taken or no code was found.
     */
    public void startScan(final QrCodeResultListener listener) {
        JKFile.ChoicePicture(SOURCE_CAMERA, new PictureCallback() {
            @Override
            public void onResult(final String path) {
                if (path == null) {
                    deliver(listener, null);
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        deliver(listener, decodeFile(path));
                    }
                }, "QrCodeScanner").start();
            }
        });
    }

    private void deliver(final QrCodeResultListener listener, final String text) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(text);
            }
        });
    }

    /** Reads the QR code in the picture file; null if none is found. */
    String decodeFile(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / sample > MAX_DECODE_SIDE || bounds.outHeight / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : decode(bitmap);
    }

    /** Reads the QR code in the bitmap; null if none is found. */
    String decode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, java.util.Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // A photo with uneven light may read better with the global threshold.
            try {
                return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source))).getText();
            } catch (ReaderException e2) {
                return null;
            }
        } finally {
            reader.reset();
        }
    }
}
