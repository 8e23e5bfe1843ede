/*
 * Subclass of FPScanDialog that sets the selection-dialog layout and binds its views. onCreate
 * registers this object with its own OnViewChangedNotifier. Each setContentView overload then
 * fires onViewChanged, which binds containerLayout and calls buildContent. Back-key handling is
 * added only for SDK levels below 5.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPScanDialog_
        extends FPScanDialog
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier before init_ makes the static
        // registerOnViewChangedListener call attach to annotationHelper. The previous notifier is
        // restored right after super.onCreate, so other objects keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so base-class setup has already run when onViewChanged calls
        // buildContent.
        setContentView(R.layout.facepass_selectdialog);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        // containerLayout must be assigned first, because buildContent runs on the next line
        // against this same holder.
        this.containerLayout = ((LinearLayout) holder.findViewById(R.id.vlParents));
        this.buildContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, the first back key event is forwarded to onBackPressed. Repeats (count
        // above 0) are ignored, so a held key triggers it once.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
