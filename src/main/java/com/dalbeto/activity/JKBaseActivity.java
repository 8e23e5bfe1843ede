package com.dalbeto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.app.AppContextHolder;
import com.dalbeto.app.AppManager;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.SafeProgressDialog;

/**
 * Base of every screen: one loading dialog, opening screens (optionally with a result and an
 * enter/exit animation), finishing with an animation and a paused flag. On resume the screen
 * becomes JKSystem's current activity; it is on AppManager's stack from onCreate to onDestroy.
 */
public abstract class JKBaseActivity extends FragmentActivity {

    private SafeProgressDialog loadingDialog = null;

    /** True between onPause and onResume. */
    private boolean inBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextHolder.context = getApplicationContext();
        AppContextHolder.appContext = getApplicationContext();
        JKSystem.SetCurrentActivity(this);
        AppManager.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inBackground = false;
        JKSystem.SetCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        inBackground = true;
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        AppManager.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picture chosen or taken for JKFile.ChoicePicture is consumed there.
        if (JKFile.OnActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Whether the screen is paused (not in the foreground). */
    public boolean isInBackground() {
        return inBackground;
    }

    /** Shows the loading dialog with the given text (updates the text if it is already showing). */
    public void showLoading(String text) {
        if (loadingDialog == null) {
            loadingDialog = new SafeProgressDialog(this);
        }
        loadingDialog.setMessage(text == null ? "" : text);
        loadingDialog.show();
    }

    /** Hides the loading dialog if it is showing. */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public void openActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResult(Intent intent, int requestCode, int enterAnim, int exitAnim) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Finishes the screen with the given animation. Subclasses that route finish() here keep
     * working, since this ends the screen through the framework's finish.
     */
    public void finishWithAnimation(int enterAnim, int exitAnim) {
        super.finish();
        overridePendingTransition(enterAnim, exitAnim);
    }
}
