/*
 * Receives a chosen photo path, stores it and shows it, and a null path keeps any earlier photo.
 */
package com.cynedor.facepass.activity;

import com.dalbeto.algorithm.PictureCallback;

class Register3ResultCallback implements PictureCallback {
    final FPRegister3Activity activity;

    Register3ResultCallback(FPRegister3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String path) {
        if (path != null) {
            activity.photoPath = path;
            activity.photoView.setImagePath(activity.photoPath);
        }
    }
}
