/*
 * Concrete store row created through build. The constructor registers this view as a listener on
 * its own notifier, and onFinishInflate inflates the store row layout once and then notifies.
 * onViewChanged then fills areaNameText and addressText by id and calls onViewsBound. bindData
 * works only after build has run this sequence.
 */
package com.cynedor.facepass.control;

import android.content.Context;

import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreItemViewImpl extends StoreItemView implements HasViews, OnViewChangedListener {

    private boolean initialized = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static StoreItemView build(Context context) {
        StoreItemViewImpl instance = new StoreItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    public StoreItemViewImpl(Context context) {
        super(context);
        init();
    }

    /**
     * Registration goes through a static call, so this view's notifier is made current just for
     * that call and the previous one is restored afterwards.
     */
    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        areaNameText = ((JKTextView) hasViews.findViewById(R.id.jktvName));
        addressText = ((JKTextView) hasViews.findViewById(R.id.jktvAddress));
        onViewsBound();
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.facepass_storelistholder, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
