/*
 * Binds the views of the province and city screen and attaches its click handlers on top of
 * FPProvinceCityActivity. onCreate makes this instance's notifier the current one while init_
 * registers the activity as its listener, and then sets the layout. Each setContentView overload
 * fires the notifier, which calls onViewChanged. onViewChanged looks up the view fields by id,
 * attaches the title and submit click listeners, and finally calls setupList. The view fields stay
 * null until setContentView has run.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPPullExpandableListView;
import com.cynedor.facepass.control.SideBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPProvinceCityActivity_ extends FPProvinceCityActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; only the setContentView overrides below fire
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the static current one, so the registration inside
        // init_ lands here. The previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, and it is what triggers onViewChanged and
        // setupList.
        setContentView(R.layout.facepass_location2activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so onViewChanged runs whichever way the content is set.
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
        letterHint = ((TextView) hasViews.findViewById(R.id.dialog));
        provinceListView = ((FPPullExpandableListView) hasViews.findViewById(R.id.fpplvList));
        backImage = ((JKImageView) hasViews.findViewById(R.id.jkivBack));
        sideBar = ((SideBar) hasViews.findViewById(R.id.sidebar));
        {
            View view = hasViews.findViewById(R.id.rlTitle);
            // findViewById can return null when the layout lacks the id; the listener is then
            // simply not attached.
            if (view!= null) {
                view.setOnClickListener(new ProvinceCityBackClick(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.tvSubmit);
            if (view!= null) {
                view.setOnClickListener(new ProvinceCityConfirmClick(this));
            }
        }
        // setupList is called last, after every view field above has been assigned.
        setupList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The framework only started calling onBackPressed on its own from API level 5. Below
        // that, the first back key press (repeat count 0) is routed there by hand, and the key is
        // still passed on to super.
        if ((SdkVersionHelper.getSdkInt())<5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
