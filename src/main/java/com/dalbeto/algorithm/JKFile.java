package com.dalbeto.algorithm;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.app.AppContextHolder;
import com.dalbeto.bean.JKCutPictureData;
import com.dalbeto.config.JKSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files and folders of the app, and choosing a picture from the camera or the gallery.
 */
public class JKFile {

    /** Request codes of ChoicePicture's steps (lower 16 bits, as FragmentActivity requires). */
    static final int REQUEST_CAMERA = 0x4A01;
    static final int REQUEST_GALLERY = 0x4A02;
    static final int REQUEST_CROP = 0x4A03;

    /** Source value of ChoicePicture for the camera; any other value picks from the gallery. */
    private static final int SOURCE_CAMERA = 1;

    /** The running choice (one at a time; a new choice replaces an unfinished one). */
    private static PictureCallback pendingCallback;
    private static JKCutPictureData pendingCrop;
    private static File pendingPhoto;
    private static File pendingCropFile;

    private static Context context() {
        if (AppContextHolder.appContext == null) {
            AppContextHolder.init();
        }
        return AppContextHolder.appContext;
    }

    /** The root of the shared (external) storage. */
    public static String GetPublicPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The app's internal files folder, which other apps cannot read. */
    public static String GetPrivatePath() {
        return context().getFilesDir().getAbsolutePath();
    }

    /** The app's cache folder on external storage (the internal cache folder when there is none). */
    public static String GetPublicCachePath() {
        Context ctx = context();
        File dir = ctx.getExternalCacheDir();
        if (dir == null) {
            dir = ctx.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** The app's own files folder on external storage (the internal one when there is none). */
    public static String GetCurrentPath() {
        Context ctx = context();
        File dir = ctx.getExternalFilesDir(null);
        if (dir == null) {
            dir = ctx.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean IsExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the file (or the folder with all it holds) at path, if it exists. */
    public static void DeleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Asks the camera (source 1) or the gallery (source 0) for a picture and hands its file path
     * to callback, or null when none was taken or chosen.
     */
    public static void ChoicePicture(int source, PictureCallback callback) {
        ChoicePicture(source, null, callback);
    }

    /**
     * As ChoicePicture(source, callback); with crop set, the picture goes through the system crop
     * screen with crop's aspect ratio and output size first, and the cropped file is handed on.
     * The request is started from JKSystem's current activity once the main thread is idle, so a
     * call made while a returning screen is finishing starts from the screen that comes back.
     */
    public static void ChoicePicture(final int source, final JKCutPictureData crop, final PictureCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startChoice(source, crop, callback);
            }
        });
    }

    private static void startChoice(int source, JKCutPictureData crop, PictureCallback callback) {
        pendingCallback = callback;
        pendingCrop = crop;
        pendingPhoto = null;
        pendingCropFile = null;

        JKBaseActivity activity = JKSystem.GetCurrentActivity();
        if (activity == null) {
            finish(null);
            return;
        }
        Intent intent;
        int requestCode;
        if (source == SOURCE_CAMERA) {
            pendingPhoto = newPictureFile("IMG");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingPhoto));
            requestCode = REQUEST_CAMERA;
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            requestCode = REQUEST_GALLERY;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("JKFile", "no app for " + intent.getAction(), e);
            finish(null);
        }
    }

    /**
     * Takes the results of ChoicePicture's requests; JKBaseActivity.onActivityResult calls it first.
     * Returns true when requestCode was one of them (the result is then consumed).
     */
    public static boolean OnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY && requestCode != REQUEST_CROP) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            finish(null);
            return true;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            if (pendingPhoto != null && pendingPhoto.length() > 0) {
                path = pendingPhoto.getAbsolutePath();
            } else if (data != null) {
                path = pathOf(data);
            }
        } else if (requestCode == REQUEST_GALLERY) {
            path = data == null ? null : pathOf(data);
        } else {
            if (pendingCropFile != null && pendingCropFile.length() > 0) {
                finish(pendingCropFile.getAbsolutePath());
            } else {
                finish(null);
            }
            return true;
        }
        if (path == null || pendingCrop == null || !startCrop(path)) {
            finish(path);
        }
        return true;
    }

    /** Starts the system crop screen for the picture at path; false when it can't be started. */
    private static boolean startCrop(String path) {
        JKBaseActivity activity = JKSystem.GetCurrentActivity();
        if (activity == null) {
            return false;
        }
        pendingCropFile = newPictureFile("CROP");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", pendingCrop.aspectX);
        intent.putExtra("aspectY", pendingCrop.aspectY);
        intent.putExtra("outputX", pendingCrop.outputX);
        intent.putExtra("outputY", pendingCrop.outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pendingCropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Hands path to the pending callback once and forgets the choice. */
    private static void finish(String path) {
        PictureCallback callback = pendingCallback;
        pendingCallback = null;
        pendingCrop = null;
        pendingPhoto = null;
        pendingCropFile = null;
        if (callback != null) {
            callback.onResult(path);
        }
    }

    private static File newPictureFile(String prefix) {
        File dir = new File(GetPublicCachePath() + "/JKCache/Picture");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The file path of the picture a result intent points at: a file uri's path, the media
     * store's file column, or else a copy of the content in the picture folder.
     */
    private static String pathOf(Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context().getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // No file column: copy the content below.
        }
        File copy = newPictureFile("PICK");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w("JKFile", "cannot read " + uri, e);
            copy.delete();
            return null;
        }
    }
}
