/*
 * Extends FPReportFragment to inflate its layout, bind the header views and route picker results.
 * onCreate registers this class with annotationHelper while it is the current notifier.
 * onViewCreated then notifies it, and onViewChanged assigns the view fields, attaches click
 * listeners and calls refreshHeader. findViewById reads from rootView, which exists only between
 * onCreateView and onDestroyView.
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
import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPReportFragment_ extends FPReportFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs from onViewCreated, so rootView is set and lookups succeed; views not found stay
        // null and receive no listener.
        topReportLayout = ((LinearLayout) hasViews.findViewById(R.id.llTopReport));
        avatarImage = ((JKImageView) hasViews.findViewById(R.id.jkivPush));
        dateText = ((TextView) hasViews.findViewById(R.id.tvDate));
        analysisReportLayout = ((LinearLayout) hasViews.findViewById(R.id.llAnalysisReport));
        locationText = ((TextView) hasViews.findViewById(R.id.tvLocation));
        totalReportLayout = ((LinearLayout) hasViews.findViewById(R.id.llTotalReport));
        if (avatarImage!= null) {
            avatarImage.setOnClickListener(new ReportFragmentFilterClickListener(this));
        }
        if (analysisReportLayout!= null) {
            analysisReportLayout.setOnClickListener(new ReportFragmentExportClickListener(this));
        }
        {
            View view_ = hasViews.findViewById(R.id.vlLocation);
            if (view_!= null) {
                view_.setOnClickListener(new ReportFragmentPrintClickListener(this));
            }
        }
        {
            View view_ = hasViews.findViewById(R.id.rlDate);
            if (view_!= null) {
                view_.setOnClickListener(new ReportFragmentShareClickListener(this));
            }
        }
        if (totalReportLayout!= null) {
            totalReportLayout.setOnClickListener(new ReportFragmentBackClickListener(this));
        }
        if (topReportLayout!= null) {
            topReportLayout.setOnClickListener(new ReportFragmentSearchClickListener(this));
        }
        // Called last because it writes to dateText and avatarImage, which must already be
        // assigned.
        refreshHeader();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view is created or after it is destroyed, instead of
        // dereferencing a null rootView.
        return (rootView == null)?null:rootView.findViewById(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            // Code 2 is the location picker and 3 the date picker started by FPReportFragment;
            // other codes are ignored.
            case 2:
                onLocationPicked(resultCode, data);
                break;
            case 3:
                onDatePicked(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in initFromBundle targets the current notifier, so
        // annotationHelper is made current around it and the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base method returns null, so the layout is inflated here; attachToRoot is false
        // because the fragment manager adds the view to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.facepass_mainmerge, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing rootView stops findViewById from returning views of a destroyed layout.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        annotationHelper.notifyViewChanged(this);
    }
}
