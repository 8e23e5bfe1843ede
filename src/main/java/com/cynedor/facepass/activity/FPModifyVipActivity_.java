/*
 * Subclass of FPModifyVipActivity that binds its views, reads the VipId extra, attaches click
 * handlers and routes activity results back to the parent. onCreate makes this instance's notifier
 * current, registers itself, reads the extra, runs the parent onCreate, restores the previous
 * notifier and only then sets the layout. Every setContentView overload ends by firing
 * onViewChanged, which looks up the fields by id, attaches listeners and calls initScreen.
 * onActivityResult sends request codes 1 to 8 to one parent handler each. setIntent re-reads the
 * extra so a replacement intent can change vipId.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.dalbeto.control.JKGridView;
import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPProgressImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPModifyVipActivity_ extends FPModifyVipActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the listeners registered while it is current during
     * onCreate; the setContentView overrides use it to run onViewChanged once views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whatever notifier was current, so it can be put back after the
        // parent onCreate; while ours is current, the registration in init_ lands on this
        // instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so vipId already holds the extra's value when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the old notifier is restored triggers the int overload below and so
        // onViewChanged; until this line every view field is null, so the parent onCreate must not
        // touch views.
        setContentView(R.layout.facepass_modifyvipactivity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier made current in onCreate, which is this instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Whichever overload is used, onViewChanged runs again, so fields are rebound, new
        // listener objects are attached and initScreen runs once more on every call.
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
        // A replacement intent without a VipId key leaves the previous vipId in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Very old platform versions do not route the back key to onBackPressed
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // The event is still passed to the parent, so on those old versions a back press reaches
        // both onBackPressed and the default key handling.
        return super.onKeyDown(keyCode, event);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle, or no VipId key, vipId keeps its current value; a key stored with
        // a null value sets vipId to null.
        if (extras_!= null) {
            if (extras_.containsKey("VipId")) {
                this.vipId = extras_.getString("VipId");
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The parent sees every result first; codes other than 1 to 8 then fall to the empty
        // default and get nothing more.
        super.onActivityResult(requestCode, resultCode, data);
        // Each code maps to exactly one handler with resultCode and data passed through unchanged;
        // for example a result for request 6 reaches onTypeResult and one for request 8 reaches
        // onImageSourceResult.
        switch (requestCode) {
            case  1 :
                this.onTextTagDialogResult(resultCode, data);
                break;
            case  2 :
                this.onImageTagInputResult(resultCode, data);
                break;
            case  3 :
                this.onTagResult(resultCode, data);
                break;
            case  4 :
                this.onImageTagResult(resultCode, data);
                break;
            case  5 :
                this.onPhotoSourceResult(resultCode, data);
                break;
            case  6 :
                this.onTypeResult(resultCode, data);
                break;
            case  7 :
                this.onStoreResult(resultCode, data);
                break;
            case  8 :
                this.onImageSourceResult(resultCode, data);
                break;
            default:
                ;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews_) {
        // Fields are assigned even when the id is absent from the layout and the lookup returns
        // null; only the listener attachments below check for null.
        homeAddressEdit = ((EditText) hasViews_.findViewById(R.id.jketAddress));
        infoPanel = ((LinearLayout) hasViews_.findViewById(R.id.llDetail));
        tabImagesUnderline = ((TextView) hasViews_.findViewById(R.id.vConcern));
        cardNoEdit = ((EditText) hasViews_.findViewById(R.id.jketCard));
        tabInfoUnderline = ((TextView) hasViews_.findViewById(R.id.vDetail));
        photoView2 = ((FPProgressImageView) hasViews_.findViewById(R.id.jkivHead2));
        extraPhotosLayout = ((LinearLayout) hasViews_.findViewById(R.id.llCaptureHeadList));
        photoFrame2 = ((FrameLayout) hasViews_.findViewById(R.id.flHead2));
        phoneEdit = ((EditText) hasViews_.findViewById(R.id.jketPhone));
        photoView4 = ((FPProgressImageView) hasViews_.findViewById(R.id.jkivHead4));
        editIcon = ((JKImageView) hasViews_.findViewById(R.id.jkivEdit));
        photoView1 = ((FPProgressImageView) hasViews_.findViewById(R.id.jkivHead1));
        communicationEdit = ((EditText) hasViews_.findViewById(R.id.jketCommunication));
        photoFrame5 = ((FrameLayout) hasViews_.findViewById(R.id.flHead5));
        nameEdit = ((EditText) hasViews_.findViewById(R.id.etVIP));
        photoFrame3 = ((FrameLayout) hasViews_.findViewById(R.id.flHead3));
        photoView3 = ((FPProgressImageView) hasViews_.findViewById(R.id.jkivHead3));
        photoView5 = ((FPProgressImageView) hasViews_.findViewById(R.id.jkivHead5));
        countText = ((TextView) hasViews_.findViewById(R.id.tvVisitCount));
        visitHistoryText = ((TextView) hasViews_.findViewById(R.id.tvVisit));
        photoFrame4 = ((FrameLayout) hasViews_.findViewById(R.id.flHead4));
        tabImagesLabel = ((TextView) hasViews_.findViewById(R.id.tvConcern));
        confirmButton = ((JKImageView) hasViews_.findViewById(R.id.jkivSubmit));
        managerEdit = ((EditText) hasViews_.findViewById(R.id.jketManager));
        typeText = ((TextView) hasViews_.findViewById(R.id.tvTypeName));
        tabInfoLabel = ((TextView) hasViews_.findViewById(R.id.tvDetail));
        imageGrid = ((JKGridView) hasViews_.findViewById(R.id.gridView));
        tagContainer = ((TagContainerLayout) hasViews_.findViewById(R.id.tlContainer));
        areaText = ((TextView) hasViews_.findViewById(R.id.tvStore));
        scrollView = ((ScrollView) hasViews_.findViewById(R.id.scrollView));
        if (photoView3!= null) {
            // Each of the five photo slots gets its own listener class, each built with this
            // activity.
            photoView3.setOnClickListener(new PhotoSlot3Listener(this));
        }
        {
            // Rows not kept as fields are looked up locally only to attach a click handler; a
            // missing row is skipped.
            View view = hasViews_.findViewById(R.id.llVipType);
            if (view!= null) {
                view.setOnClickListener(new VipTypeClickListener(this));
            }
        }
        if (photoView5!= null) {
            photoView5.setOnClickListener(new PhotoSlot5Listener(this));
        }
        if (editIcon!= null) {
            editIcon.setOnClickListener(new EditIconListener(this));
        }
        if (photoView1!= null) {
            photoView1.setOnClickListener(new PhotoSlot1Listener(this));
        }
        {
            View view = hasViews_.findViewById(R.id.llStore);
            if (view!= null) {
                view.setOnClickListener(new ModifyVipStoreClickListener(this));
            }
        }
        if (photoView2!= null) {
            photoView2.setOnClickListener(new PhotoSlot2Listener(this));
        }
        if (confirmButton!= null) {
            confirmButton.setOnClickListener(new ModifyVipSubmitClickListener(this));
        }
        {
            View view = hasViews_.findViewById(R.id.rlConcern);
            if (view!= null) {
                view.setOnClickListener(new ConcernClickListener(this));
            }
        }
        {
            View view = hasViews_.findViewById(R.id.rlTitle);
            if (view!= null) {
                view.setOnClickListener(new ModifyVipTitleClickListener(this));
            }
        }
        {
            View view = hasViews_.findViewById(R.id.rlDetail);
            if (view!= null) {
                view.setOnClickListener(new DetailClickListener(this));
            }
        }
        if (photoView4!= null) {
            photoView4.setOnClickListener(new PhotoSlot4Listener(this));
        }
        // Runs last, after every field is bound and every listener attached, so initScreen can
        // rely on them.
        initScreen();
    }

}
