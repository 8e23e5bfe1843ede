/*
 * Binds the device screen's views, reads its DeviceData extra and wires its click listeners, then
 * hands off to setupView. onCreate first installs its own notifier, registers this activity and
 * injects extras. Next the base onCreate restores saved state. Finally it puts the previous
 * notifier back and sets the layout. Setting the layout fires onViewChanged, which looks up each
 * view, attaches listeners and calls setupView last. Results from the store list come back through
 * onActivityResult.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPModifyDeviceActivity_ 
    extends FPModifyDeviceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Calls onViewChanged whenever a content view is set; this activity is registered on it during
     * init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ attach this activity to its own notifier rather
        // than to whichever one is current, and the old one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so extras and restored fields are already in place when
        // setupView runs.
        setContentView(R.layout.facepass_modifydeviceactivity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are bound again however the content is
        // set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without the DeviceData key, deviceDataJson keeps its empty default, which puts the
        // screen in add mode.
        if (extras_!= null) {
            if (extras_.containsKey("DeviceData")) {
                deviceDataJson = extras_.getString("DeviceData");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        deleteView = ((JKImageView) hasViews.findViewById(R.id.jkivDelete));
        storeText = ((TextView) hasViews.findViewById(R.id.tvStore));
        scanText = ((TextView) hasViews.findViewById(R.id.tvScan));
        titleText = ((TextView) hasViews.findViewById(R.id.tvTitle));
        gatewayEdit = ((JKEditText) hasViews.findViewById(R.id.jketGateway));
        idRow = ((LinearLayout) hasViews.findViewById(R.id.vlID));
        gatewayRow = ((LinearLayout) hasViews.findViewById(R.id.vlGateway));
        nameEdit = ((JKEditText) hasViews.findViewById(R.id.jketName));
        idEdit = ((JKEditText) hasViews.findViewById(R.id.tvID));
        nameRow = ((LinearLayout) hasViews.findViewById(R.id.vlName));
        submitText = ((TextView) hasViews.findViewById(R.id.tvSubmit));
        {
            // Each listener is attached only if its view exists in the layout, so a missing view
            // id does not throw here.
            if (scanText!= null) {
                scanText.setOnClickListener(new ModifyDeviceScanClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rlTitle);
            if (view!= null) {
                view.setOnClickListener(new ModifyDeviceTitleClickListener(this));
            }
        }
        {
            if (submitText!= null) {
                submitText.setOnClickListener(new ModifyDeviceSubmitClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.vlStore);
            if (view!= null) {
                view.setOnClickListener(new ModifyDeviceStoreClickListener(this));
            }
        }
        {
            if (deleteView!= null) {
                deleteView.setOnClickListener(new ModifyDeviceDeleteClickListener(this));
            }
        }
        // Called only after all views are looked up, because setupView writes to them directly.
        setupView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1 matches the requestCode the base class passes when opening the store list.
            case  1 :
                onAreaResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5 the back key is routed to onBackPressed by hand; on later levels
        // this branch is skipped and default handling applies.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads DeviceData again from a replaced intent; setupView is not re-run here.
        injectExtras_();
    }

}
