/*
 * Subclass of FPModifyXKDeviceActivity that reads the DeviceData extra, binds the form views by
 * id, attaches click handlers and routes activity results. onCreate makes its own notifier
 * current, registers itself, reads the extra, runs the parent onCreate and restores the previous
 * notifier before setting the layout. Each setContentView overload then triggers onViewChanged.
 * onViewChanged ends with loadDevice, so deviceData is already injected and the fields are bound
 * before the form is filled.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPModifyXKDeviceActivity_ extends FPModifyXKDeviceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity's view-change registration during onCreate and fires onViewChanged
     * from every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned previous notifier is kept so it can be restored once the parent onCreate
        // has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Reading the extra here means deviceData is set before the parent onCreate and before
        // loadDevice runs from onViewChanged.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier swap is undone still calls onViewChanged through
        // the override below; before this, every view field is null.
        setContentView(R.layout.facepass_modifyxkdeviceactivity1);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call rebinds all fields, attaches fresh listeners and calls loadDevice again, which
        // refills the form from deviceData.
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent without DeviceData keeps the old deviceData, and so the current mode.
        injectExtras_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Very old platform versions do not route the back key to onBackPressed
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // The key event still reaches the parent after the old-version back handling.
        return super.onKeyDown(keyCode, event);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // No extras, or no DeviceData key, leaves deviceData at its empty default and the screen
        // in add mode.
        if (extras_!= null) {
            if (extras_.containsKey("DeviceData")) {
                this.deviceData = extras_.getString("DeviceData");
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 to 3 match authorizeRequest, pictureRequest and storeRequest in the base
        // class.
        switch (requestCode) {
            case  1 :
                this.onAuthorizeResult(resultCode, data);
                break;
            case  2 :
                this.onPictureResult(resultCode, data);
                break;
            case  3 :
                this.onStoreResult(resultCode, data);
                break;
            // Any other code is ignored once the parent has seen it.
            default:
                ;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews_) {
        // Fields are assigned even when the lookup returns null; only the listener attachments
        // below check for null.
        gatewayInput = ((JKEditText) hasViews_.findViewById(R.id.jketGateway));
        netStatus = ((TextView) hasViews_.findViewById(R.id.tvNet));
        deviceIdInput = ((JKEditText) hasViews_.findViewById(R.id.jketDeviceID));
        deviceImage = ((JKImageView) hasViews_.findViewById(R.id.xt_jkimg));
        submitButton = ((TextView) hasViews_.findViewById(R.id.tvSubmit));
        nameInput = ((JKEditText) hasViews_.findViewById(R.id.jketName));
        backButton = ((JKImageView) hasViews_.findViewById(R.id.jkivBack));
        pictureLabel = ((TextView) hasViews_.findViewById(R.id.tvPicture));
        storeView = ((TextView) hasViews_.findViewById(R.id.tvStore));
        deleteButton = ((JKImageView) hasViews_.findViewById(R.id.jkivDelete));
        {
            // The scan, video, store and network rows are looked up locally only to attach their
            // handlers.
            View view = hasViews_.findViewById(R.id.tvScan);
            if (view!= null) {
                view.setOnClickListener(new ModifyXKDeviceScanClick(this));
            }
        }
        {
            View view = hasViews_.findViewById(R.id.tvVideo);
            if (view!= null) {
                view.setOnClickListener(new ModifyXKDeviceP2PClick(this));
            }
        }
        if (deleteButton!= null) {
            deleteButton.setOnClickListener(new ModifyXKDeviceDeleteClick(this));
        }
        {
            View view = hasViews_.findViewById(R.id.vlStore);
            if (view!= null) {
                view.setOnClickListener(new ModifyXKDeviceStoreClick(this));
            }
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new ModifyXKDeviceSubmitClick(this));
        }
        if (pictureLabel!= null) {
            pictureLabel.setOnClickListener(new ModifyXKDevicePictureClick(this));
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new ModifyXKDeviceBackClick(this));
        }
        {
            View view = hasViews_.findViewById(R.id.vlNet);
            if (view!= null) {
                view.setOnClickListener(new ModifyXKDeviceConnectClick(this));
            }
        }
        // Runs after all views and listeners are bound, because loadDevice writes to the inputs,
        // labels and delete button.
        loadDevice();
    }
}
