/*
 * Binds the push detail views and reads the push id from the intent for FPPushDetailActivity.
 * onCreate registers this activity on its own notifier and reads "ID" into pushId before the
 * layout is set. Setting the layout fires onViewChanged, which binds the fields, attaches the
 * title and delete click handlers, and calls initList. Because of that order, the adapter and the
 * first request already see the real pushId. setIntent reads the id again from a replacement
 * intent.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPPushDetailActivity_ extends FPPushDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier so the registration in init_ goes to it, then restores the
        // previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.facepass_pushdetailactivity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read here, before super.onCreate and setContentView, so pushId is set by the time
        // onViewChanged calls initList.
        loadPushId();
    }

    private void loadPushId() {
        Bundle extras = getIntent().getExtras();
        // When there are no extras or no "ID" key, pushId keeps its "" default.
        if (extras != null && extras.containsKey("ID")) {
            pushId = extras.getString("ID");
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, which leads to onViewChanged and initList.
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
    public void onViewChanged(HasViews hasViews) {
        storeNameText = ((TextView) hasViews.findViewById(R.id.tvLevel));
        headImage = ((JKImageView) hasViews.findViewById(R.id.jkivHead));
        vipListView = ((ListView) hasViews.findViewById(R.id.lvVipList));
        captureTimeText = ((TextView) hasViews.findViewById(R.id.tvName));
        {
            View view = hasViews.findViewById(R.id.rlTitle);
            if (view!= null) {
                // A title click goes to PushDetailFinishClick and a delete click to
                // PushDetailDeleteClick; neither is attached when the view is missing.
                view.setOnClickListener(new PushDetailFinishClick(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.tvDelete);
            if (view!= null) {
                view.setOnClickListener(new PushDetailDeleteClick(this));
            }
        }
        // Called after vipListView is assigned, because initList sets the adapter on it.
        initList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the back key is routed to onBackPressed by hand, which sets the
        // result.
        if ((SdkVersionHelper.getSdkInt())<5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // pushId follows the new intent; an adapter or request already made is not rebuilt here.
        super.setIntent(newIntent);
        loadPushId();
    }

}
