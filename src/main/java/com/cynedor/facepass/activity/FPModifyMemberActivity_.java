/*
 * Binds the member-editing screen to its layout, its intent extras and its click handlers, on top
 * of the AndroidAnnotations runtime. During onCreate the extras "ShopName", "ShopId" and
 * "MemberData" are copied into superclass fields before the superclass onCreate runs. The layout
 * is then inflated, and each setContentView call fires onViewChanged. That callback looks up the
 * views, wires each tappable view to a superclass action, and finally calls setupView.
 * onActivityResult sends request codes 2 to 5 to the matching superclass result handler.
 */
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

public final class FPModifyMemberActivity_
        extends FPModifyMemberActivity
        implements HasViews, OnViewChangedListener {


    /**
     * Holds the listeners registered while this instance is being created, and calls their
     * onViewChanged when a content view is set; the only listener registered here is this activity
     * itself.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The AndroidAnnotations notifier in use is process-wide, so this instance's notifier is
        // swapped in first; registerOnViewChangedListener calls made during init_ and the
        // superclass onCreate then land in viewNotifier rather than another instance's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Extras are read before super.onCreate, so storeName, shopCode and employeeJson are
        // already set when the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whichever notifier was active before, so that later registrations elsewhere do
        // not attach to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout through the overridden setContentView is what triggers
        // onViewChanged, so all view fields stay null until this line.
        setContentView(R.layout.facepass_modifymemberactivity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Only keys that are present overwrite a field. A missing bundle or a missing key leaves the
     * current value, so a null extra value stored under a present key still replaces it with null.
     */
    private void readIntentExtras() {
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
        // findViewById returns null for an id the layout lacks, which leaves that field null. A
        // view of another type would make the cast throw ClassCastException.
        avatarView = ((JKImageView) hasViews.findViewById(R.id.modi_jkimg));
        storeText = ((TextView) hasViews.findViewById(R.id.tvStore));
        nicknameText = ((TextView) hasViews.findViewById(R.id.tvNickName));
        storeRow = ((LinearLayout) hasViews.findViewById(R.id.llStore));
        areaText = ((TextView) hasViews.findViewById(R.id.tvAreaName));
        nicknameRow = ((LinearLayout) hasViews.findViewById(R.id.vlName));
        phoneRow = ((LinearLayout) hasViews.findViewById(R.id.vlPhone));
        inputRow = ((LinearLayout) hasViews.findViewById(R.id.llPhoneInput));
        phoneText = ((TextView) hasViews.findViewById(R.id.tvPhone));
        titleText = ((TextView) hasViews.findViewById(R.id.tvTitle));
        phoneEdit = ((EditText) hasViews.findViewById(R.id.etPhone));
        phoneTitle = ((TextView) hasViews.findViewById(R.id.tvPhoneTitle));
        saveButton = ((TextView) hasViews.findViewById(R.id.tvSubmit));
        positionText = ((TextView) hasViews.findViewById(R.id.tvType));
        areaLabel = ((TextView) hasViews.findViewById(R.id.vArea));
        positionArrow = ((JKImageView) hasViews.findViewById(R.id.ivPositionArrow));
        storeArrow = ((JKImageView) hasViews.findViewById(R.id.ivStoreArrow));
        // Each listener is attached only if its view exists, so a layout without one of these ids
        // simply loses that action instead of crashing.
        if (storeRow != null) {
            storeRow.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.openStoreSelector();
                }
            });
        }
        // The title bar, delete icon, edit icon, add button, area row and type row are looked up
        // only to attach listeners and are not kept in fields.
        View view_rlTitle = hasViews.findViewById(R.id.rlTitle);
        if (view_rlTitle != null) {
            view_rlTitle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.closeActivity();
                }
            });
        }
        View view_jkivDelete = hasViews.findViewById(R.id.jkivDelete);
        if (view_jkivDelete != null) {
            view_jkivDelete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.showDeleteDialog();
                }
            });
        }
        View view_jkivEdit = hasViews.findViewById(R.id.jkivEdit);
        if (view_jkivEdit != null) {
            view_jkivEdit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.enableEditing();
                }
            });
        }
        View view_tvAddSubmit = hasViews.findViewById(R.id.tvAddSubmit);
        if (view_tvAddSubmit != null) {
            view_tvAddSubmit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.addMember();
                }
            });
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.saveMember();
                }
            });
        }
        View view_llArea = hasViews.findViewById(R.id.llArea);
        if (view_llArea != null) {
            view_llArea.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.openAreaSelector();
                }
            });
        }
        View view_llType = hasViews.findViewById(R.id.llType);
        if (view_llType!= null) {
            view_llType.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    FPModifyMemberActivity_.this.fetchMemberType();
                }
            });
        }
        // setupView runs after every field and listener above is assigned, so it can use any of
        // the bound views.
        setupView();
    }

    /**
     * All three setContentView overloads notify the listener, so replacing the content view
     * rebinds the fields and runs setupView again.
     */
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
     * Replacing the intent re-reads the extras under the same presence rules. The views are not
     * refreshed here, so the new values show up only once setupView or another method reads the
     * fields again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not route the back key to onBackPressed, so it is
        // called here; the event still goes on to the superclass afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code maps to one superclass result handler, for example code 3 goes to
        // onStoreSelected. Codes outside 2 to 5 are ignored here after the superclass call.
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
