/*
 * Subclass of FPAddVipActivity that reads intent extras, binds the layout's views, attaches click
 * listeners and routes activity results. onCreate injects the CaptureList, ShopName and ShopId
 * extras before super.onCreate. Then setContentView notifies onViewChanged, which looks up every
 * view and wires the title, type, register, first photo and store click areas. It ends by calling
 * populateViews. Results are dispatched on the request codes 1, 2 and 3 that FPAddVipActivity uses
 * for type, store and photo.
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

public final class FPAddVipActivity_ extends FPAddVipActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, init_ registers the activity with it; the previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView comes last, so extras and restored state are set before onViewChanged
        // runs populateViews.
        setContentView(R.layout.facepass_addvipactivity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These literals must match typeRequestCode (1), storeRequestCode (2) and photoRequestCode
        // (3); other codes are ignored.
        switch (requestCode) {
            case 1:
                onTypeResult(resultCode, data);
                break;
            case 2:
                onStoreResult(resultCode, data);
                break;
            case 3:
                onPhotoResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned before any listener is attached or populateViews runs, since
        // populateViews reads many of them.
        communicationEdit = ((JKEditText) hasViews.findViewById(R.id.jketCommunication));
        managerLabel = ((TextView) hasViews.findViewById(R.id.tvManager));
        cardEdit = ((JKEditText) hasViews.findViewById(R.id.jketCard));
        registerButton = ((TextView) hasViews.findViewById(R.id.tvRegister));
        addressEdit = ((JKEditText) hasViews.findViewById(R.id.jketAddress));
        managerEdit = ((JKEditText) hasViews.findViewById(R.id.jketManager));
        storeLabel = ((TextView) hasViews.findViewById(R.id.tvStore));
        headImage5 = ((JKImageView) hasViews.findViewById(R.id.jkivHead5));
        captureListLayout = ((LinearLayout) hasViews.findViewById(R.id.llCaptureHeadList));
        headImage1 = ((JKImageView) hasViews.findViewById(R.id.jkivHead1));
        managerLayout = ((LinearLayout) hasViews.findViewById(R.id.vlManager));
        nameLayout = ((LinearLayout) hasViews.findViewById(R.id.vlName));
        phoneLabel = ((TextView) hasViews.findViewById(R.id.tvPhone));
        typeLayout = ((LinearLayout) hasViews.findViewById(R.id.vlType));
        nameLabel = ((TextView) hasViews.findViewById(R.id.tvName));
        headImage4 = ((JKImageView) hasViews.findViewById(R.id.jkivHead4));
        headImage2 = ((JKImageView) hasViews.findViewById(R.id.jkivHead2));
        nameEdit = ((JKEditText) hasViews.findViewById(R.id.jketName));
        phoneLayout = ((LinearLayout) hasViews.findViewById(R.id.vlPhone));
        phoneEdit = ((JKEditText) hasViews.findViewById(R.id.jketPhone));
        vipIdLabel = ((TextView) hasViews.findViewById(R.id.tvVipId));
        headImage3 = ((JKImageView) hasViews.findViewById(R.id.jkivHead3));
        typeLabel = ((TextView) hasViews.findViewById(R.id.tvType));
        {
            View view = hasViews.findViewById(R.id.rlTitle);
            // findViewById returns null when an id is missing from the layout, so each listener is
            // attached only if its view exists.
            if (view != null) {
                view.setOnClickListener(new AddVipExitClickListener(this));
            }
        }
        if (typeLayout != null) {
            typeLayout.setOnClickListener(new AddVipTypeClickListener(this));
        }
        if (registerButton != null) {
            registerButton.setOnClickListener(new AddVipSubmitClickListener(this));
        }
        if (headImage1 != null) {
            // Only the first head image opens the photo chooser; populateViews disables clicks on
            // images filled from a capture list.
            headImage1.setOnClickListener(new AddVipPhotoClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.vlStore);
            if (view != null) {
                view.setOnClickListener(new AddVipStoreClickListener(this));
            }
        }
        // populateViews runs after all lookups and listeners, so its setClickable(false) calls
        // override the clickable state set by setOnClickListener.
        populateViews();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent has its extras read again; keys absent from it leave the earlier
        // values in place.
        super.setIntent(newIntent);
        injectExtras();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each field is set only when its key is present, so a missing key keeps the field's
            // earlier value, null by default.
            if (extras_.containsKey("CaptureList")) {
                captureListJson = extras_.getString("CaptureList");
            }
            if (extras_.containsKey("ShopName")) {
                shopName = extras_.getString("ShopName");
            }
            if (extras_.containsKey("ShopId")) {
                shopId = extras_.getString("ShopId");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Before API level 5, the back key is sent to onBackPressed here, which runs the cleanup
        // and exit check.
        if (SdkVersionHelper.getSdkInt() < 5
                && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
