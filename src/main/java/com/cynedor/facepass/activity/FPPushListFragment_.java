/*
 * Inflates and binds the push list layout for FPPushListFragment and routes activity results.
 * onCreate registers the fragment on its own notifier. onCreateView inflates the layout when the
 * base returns none, and onViewCreated fires the notifier. onViewChanged then finds the list,
 * attaches the item click listener and calls setupListView. findViewById works only while
 * contentView_ is set, between onCreateView and onDestroyView.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPPushListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPPushListFragment_ extends FPPushListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and after onDestroyView; findViewById depends on it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while init_ registers the fragment, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        contentView_ = super.onCreateView(inflater,container,bundle);
        if (contentView_ == null) {
            // Inflated with attachToRoot false, because the framework adds the returned view to
            // the container itself.
            contentView_ = inflater.inflate(R.layout.facepass_pushlistactivity, container, false);
        }
        return contentView_;
    }

    @Override
    public View findViewById(int id) {
        // Returns null while there is no content view, instead of throwing.
        return contentView_ == null ? null:contentView_.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fires once the view exists, so the lookups in onViewChanged can find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((FPPushListView) hasViews.findViewById(R.id.fpplvList));
        if (listView!= null) {
            // Item clicks go to PushListItemClickListener.
            listView.setOnItemClickListener(new PushListItemClickListener(this));
        }
        // Attaches the adapter and starts the first refresh.
        setupListView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode) {
            // The 5 matches detailRequestCode, used when opening the detail screen.
            case  5 :
                this.onDetailResult(resultCode,data);
                break;
        }
    }

}
