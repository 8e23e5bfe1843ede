/*
 * Concrete area row. build creates it and calls onFinishInflate, which inflates the row layout
 * into this view a single time and notifies the listener. onViewChanged then assigns nameText,
 * container and nextArrow by id before calling onViewsBound. Use build rather than the constructor
 * alone, since bindData needs nameText, which is only set after that inflation.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CityItemViewImpl extends CityItemView implements HasViews, OnViewChangedListener {

    private boolean initialized = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static CityItemView build(Context context) {
        CityItemViewImpl instance = new CityItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    public CityItemViewImpl(Context context) {
        super(context);
        init();
    }

    /**
     * Swaps in this view's notifier so registration lands on it instead of on whichever notifier
     * is current, then puts the old one back.
     */
    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameText = ((JKTextView) hasViews.findViewById(R.id.jktvName));
        container = ((LinearLayout) hasViews.findViewById(R.id.llContainer));
        nextArrow = ((JKImageView) hasViews.findViewById(R.id.jkivNext));
        onViewsBound();
    }

    /**
     * Guarded by initialized, so the layout is inflated and the listener notified only once even
     * if this method runs again.
     */
    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.facepass_citystorelistholder, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
