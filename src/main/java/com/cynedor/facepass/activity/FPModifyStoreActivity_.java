/*
 * Binds the store-editing screen to its layout, its "StoreData" extra and its click handlers, on
 * top of the AndroidAnnotations runtime. onCreate reads the extra, lets the superclass restore its
 * saved state, and then inflates the layout. Each setContentView call fires onViewChanged, which
 * binds the views, wires the delete, submit, location and title actions, and calls setupViews.
 * onActivityResult sends request code 1 to applyProvinceResult.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public final class FPModifyStoreActivity_
    extends FPModifyStoreActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while this instance is created; this activity registers
     * itself in init_ and is notified whenever a content view is set.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_(savedInstanceState);
        // The order matters. storeJson is set by init_ before this call, and the superclass
        // onCreate restores initialized, provinceName and cityName, so setupViews later sees both.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, which means the view fields are null before this
        // line.
        setContentView(R.layout.facepass_modifystoreactivity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * storeJson is overwritten only when "StoreData" is present, so a missing key keeps the
     * activity in add mode.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("StoreData")) {
                storeJson = extras_.getString("StoreData");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null; setupViews dereferences
        // titleView, nameEdit and addressEdit without checks.
        nameEdit = ((JKEditText) hasViews.findViewById(R.id.jketName));
        nameLayout = ((LinearLayout) hasViews.findViewById(R.id.vlName));
        titleView = ((TextView) hasViews.findViewById(R.id.tvTitle));
        addressEdit = ((JKEditText) hasViews.findViewById(R.id.jketAddress));
        addressLayout = ((LinearLayout) hasViews.findViewById(R.id.vlAddress));
        submitView = ((TextView) hasViews.findViewById(R.id.tvSubmit));
        deleteView = ((JKImageView) hasViews.findViewById(R.id.jkivDelete));
        locationView = ((TextView) hasViews.findViewById(R.id.tvLocation));
        // Listeners are attached only to views that exist, so a missing view silently loses its
        // action.
        if (deleteView!= null) {
            deleteView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyStoreActivity_.this.confirmDelete();
                }
            });
        }
        if (submitView!= null) {
            submitView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyStoreActivity_.this.submit();
                }
            });
        }
        View view_vlLocation = hasViews.findViewById(R.id.vlLocation);
        if (view_vlLocation!= null) {
            view_vlLocation.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyStoreActivity_.this.openProvinceCityPicker();
                }
            });
        }
        View view_rlTitle = hasViews.findViewById(R.id.rlTitle);
        if (view_rlTitle!= null) {
            view_rlTitle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyStoreActivity_.this.closeActivity();
                }
            });
        }
        // Runs after every field is bound. Because each setContentView overload notifies, a later
        // content view change runs setupViews again.
        setupViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    /**
     * Re-reads the store extra when the intent is replaced, but does not rerun setupViews, so the
     * form keeps its current mode until the views are set up again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not call onBackPressed for the back key, so it is
        // called here before the superclass override, which also finishes the activity.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the request code used by openProvinceCityPicker; any other code is ignored
        // after the superclass call.
        switch (requestCode) {
            case  1 :
                applyProvinceResult(resultCode, data);
                break;
        }
    }

}
