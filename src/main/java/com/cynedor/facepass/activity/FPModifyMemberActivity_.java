package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views and intent extras for FPModifyMemberActivity. The layout is set at the
 * end of onCreate, so the parent's onCreate runs before any view field is assigned.
 */
public final class FPModifyMemberActivity_
        extends FPModifyMemberActivity
        implements HasViews, OnViewChangedListener {


    /**
     * Holds the listeners registered during onCreate, so view binding runs only once
     * setContentView has installed a layout.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's notifier so the registration in init_
        // lands here. The previous notifier is restored afterwards so other activities are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Extras are read before super.onCreate, so the parent already sees storeName, shopCode
        // and employeeJson.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which triggers onViewChanged. View fields
        // stay null until this line.
        setContentView(R.layout.facepass_modifymemberactivity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        openPositionSelector();
    }

    /**
     * Each extra is copied only when its key is present. A missing key, or an intent with no
     * extras at all, leaves the field's current value.
     */
    private void openPositionSelector() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("ShopName")) {
                storeName = extras_.getString("ShopName");
            }
            if (extras_.containsKey("ShopId")) {
                shopCode = extras_.getString("ShopId");
            }
            if (extras_.containsKey("MemberData")) {
                employeeJson = extras_.getString("MemberData");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        jivAva = ((JKImageView) hasViews.findViewById(R.id.modi_jkimg));
        tvStoreName = ((TextView) hasViews.findViewById(R.id.tvStore));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tvNickName));
        llStore = ((LinearLayout) hasViews.findViewById(R.id.llStore));
        ivTitle = ((TextView) hasViews.findViewById(R.id.tvAreaName));
        llPosition = ((LinearLayout) hasViews.findViewById(R.id.llArea));
        llNickname = ((LinearLayout) hasViews.findViewById(R.id.vlName));
        tvDepartment = ((TextView) hasViews.findViewById(R.id.tvAddSubmit));
        tvArea = ((JKImageView) hasViews.findViewById(R.id.jkivDelete));
        tvPosition = ((TextView) hasViews.findViewById(R.id.tvPhone));
        tvName = ((TextView) hasViews.findViewById(R.id.tvTitle));
        tvPhone = ((EditText) hasViews.findViewById(R.id.etPhone));
        etPhone = ((TextView) hasViews.findViewById(R.id.tvSubmit));
        tvDelete = ((LinearLayout) hasViews.findViewById(R.id.llHeadImage));
        tvSubmit = ((TextView) hasViews.findViewById(R.id.tvType));
        tvEdit = ((JKImageView) hasViews.findViewById(R.id.jkivEdit));
        llTitle = ((TextView) hasViews.findViewById(R.id.vArea));
        if (llStore != null) {
            llStore.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.selectStore();
                }
            });
        }
        View view_rlTitle = hasViews.findViewById(R.id.rlTitle);
        if (view_rlTitle != null) {
            view_rlTitle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.goBack();
                }
            });
        }
        if (tvArea != null) {
            tvArea.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.leaveQuestion();
                }
            });
        }
        if (tvEdit != null) {
            tvEdit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.showSelectHeadImage();
                }
            });
        }
        if (tvDepartment != null) {
            tvDepartment.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.saveInitVcode();
                }
            });
        }
        if (etPhone != null) {
            etPhone.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.regist();
                }
            });
        }
        if (llPosition != null) {
            llPosition.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.selectArea();
                }
            });
        }
        View view_llType = hasViews.findViewById(R.id.llType);
        if (view_llType!= null) {
            view_llType.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.selectPosition();
                }
            });
        }
        // Runs last, after every field and listener is in place.
        setupView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so view fields are rebound after any layout
        // change.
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent. Keys absent from it leave the old values in place.
        openPositionSelector();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the framework does not call onBackPressed, so the first back press is
        // forwarded to it and repeats are ignored. The event still goes on to super.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Maps request codes to result handlers. Any other code reaches only super.
        switch (requestCode) {
            case  2 :
                onPositionSelected(resultCode, data);
                break;
            case  3 :
                onStoreSelected(resultCode, data);
                break;
            case  4 :
                onStoreListSelected(resultCode, data);
                break;
            case  5 :
                onAreaSelected(resultCode, data);
                break;
        }
    }

}
