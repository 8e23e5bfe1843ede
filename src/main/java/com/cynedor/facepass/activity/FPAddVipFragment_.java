/*
 * Subclass of FPAddVipFragment that inflates facepass_vipaddholder and wires its two click areas.
 * onCreate registers the fragment with its notifier, and onCreateView keeps the inflated root.
 * onViewCreated then notifies, so onViewChanged can look up views through that root.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPAddVipFragment_ extends FPAddVipFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so every lookup returns
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The parent returns null, so the holder layout is inflated with attachToRoot false; the
        // fragment manager adds it to container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.facepass_vipaddholder, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root makes later findViewById calls return null instead of touching a
        // destroyed view.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            // llRegist2 gets the add listener and llRegist1 the capture listener; either is
            // skipped if it is missing from the layout.
            View view = hasViews.findViewById(R.id.llRegist2);
            if (view != null) {
                view.setOnClickListener(new AddVipFragmentAddClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.llRegist1);
            if (view != null) {
                view.setOnClickListener(new AddVipFragmentCaptureClickListener(this));
            }
        }
    }
}
