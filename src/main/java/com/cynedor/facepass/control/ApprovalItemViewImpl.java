/*
 * Concrete approval row that wires up its child views. build constructs the view and calls
 * onFinishInflate, which inflates the row layout into this view once and fires the view-changed
 * notifier. That calls onViewChanged, which looks up the five children by id and then calls
 * onViewsBound. Create instances through build, because the plain constructor only registers the
 * listener and leaves the view fields null.
 */
package com.cynedor.facepass.control;

import android.content.Context;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.cynedor.facepass.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApprovalItemViewImpl extends ApprovalItemView implements HasViews, OnViewChangedListener {

    private boolean initialized = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static ApprovalItemView build(Context context) {
        ApprovalItemViewImpl instance = new ApprovalItemViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    public ApprovalItemViewImpl(Context context) {
        super(context);
        init();
    }

    /**
     * Makes this view's own notifier the current one so the static register call attaches this
     * listener to it, then restores the previous notifier so other views being set up keep theirs.
     */
    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * applicantText is bound to the view with id jktvPhone, so the applicant string appears in
     * that slot.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        nameText = ((JKTextView) hasViews.findViewById(R.id.jktvName));
        applyTimeText = ((JKTextView) hasViews.findViewById(R.id.jktvTime));
        headImage = ((JKImageView) hasViews.findViewById(R.id.jkivHead));
        applicantText = ((JKTextView) hasViews.findViewById(R.id.jktvPhone));
        remarkText = ((JKTextView) hasViews.findViewById(R.id.jktvRemark));
        onViewsBound();
    }

    /**
     * The initialized flag limits inflation and notification to the first call, so a later call to
     * onFinishInflate adds no second copy of the layout.
     */
    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.facepass_approvallistholder, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
