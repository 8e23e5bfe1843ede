/*
 * Subclass of FPVipMannagerFragment that owns the inflated content view, binds its child views by
 * id, wires their click listeners and routes activity results. onCreate registers this fragment
 * with its own OnViewChangedNotifier; onViewCreated then fires that notifier, which calls
 * onViewChanged to fill the fields and finally init. The content view is held from onCreateView
 * until onDestroyView.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKViewPager;
import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPVipMannagerFragment_
    extends FPVipMannagerFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View findViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null instead of failing, and
        // every bind below checks for null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so the registration lands on this
        // fragment's notifier, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the parent class wins; only when it returns null is facepass_pushmerge
        // inflated, without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.facepass_pushmerge, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference first makes findViewById return null once the view is torn down.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's own setup, so onViewChanged binds against the view just
        // created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parent sees every result first; request code 3 goes to onDateSelected, 2 to
        // onStoreSelected, and others are dropped.
        switch (requestCode) {
            case 3 :
                onDateSelected(resultCode, data);
                break;
            case 2 :
                onStoreSelected(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled before any listener is set, so the listeners and init can rely on
        // them.
        tabMonthButton = ((LinearLayout) hasViews.findViewById(R.id.llVipList));
        headerImage = ((JKImageView) hasViews.findViewById(R.id.jkivPush));
        tabWeekButton = ((LinearLayout) hasViews.findViewById(R.id.llVipAdd));
        viewPager = ((JKViewPager) hasViews.findViewById(R.id.jkvpPager));
        areaView = ((TextView) hasViews.findViewById(R.id.tvLocation));
        tabDayButton = ((LinearLayout) hasViews.findViewById(R.id.llVipPush));
        dateView = ((TextView) hasViews.findViewById(R.id.tvDate));
        {
            View view = hasViews.findViewById(R.id.vlLocation);
            // Each listener is attached only when its view exists in the layout; a missing id is
            // skipped quietly.
            if (view!= null) {
                view.setOnClickListener(new VipManagerStoreClickListener(this));
            }
        }
        if (tabMonthButton!= null) {
            tabMonthButton.setOnClickListener(new VipManagerMonthClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.rlDate);
            if (view!= null) {
                view.setOnClickListener(new VipManagerDateClickListener(this));
            }
        }
        if (tabDayButton!= null) {
            tabDayButton.setOnClickListener(new VipManagerDayClickListener(this));
        }
        if (tabWeekButton!= null) {
            tabWeekButton.setOnClickListener(new VipManagerWeekClickListener(this));
        }
        if (headerImage!= null) {
            headerImage.setOnClickListener(new VipManagerDrawerClickListener(this));
        }
        // init runs last, after all fields and click listeners are in place.
        init();
    }

}
