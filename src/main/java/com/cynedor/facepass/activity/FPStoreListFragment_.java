/*
 * Subclass of FPStoreListFragment that inflates the store list layout, binds the list, add button
 * and search field, attaches listeners and then calls refreshList. onCreate registers it with its
 * own notifier, and onViewCreated triggers onViewChanged. onActivityResult sends request codes 4
 * and 5 to the edit and add handlers. findViewById searches only the content view kept between
 * onCreateView and onDestroyView.
 */
package com.cynedor.facepass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKEditText;
import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPPushListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPStoreListFragment_
        extends FPStoreListFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to annotationHelper while it is installed. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent returns null, so the layout is inflated here without attaching it to the
        // container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.facepass_storelistactivity, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the view exists, because findViewById reads contentView_.
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing contentView_ makes later findViewById calls return null once the view is
        // destroyed.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            // Before onCreateView or after onDestroyView, every lookup returns null.
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        this.listView = ((FPPushListView) holder.findViewById(R.id.fpplvList));
        this.addButton = ((TextView) holder.findViewById(R.id.jkivAdd));
        this.searchEdit = ((JKEditText) holder.findViewById(R.id.jketSelect));
        {
            View view = holder.findViewById(R.id.ivSelect);
            if (view!= null) {
                view.setOnClickListener(new StoreListFragmentAddClickListener(this));
            }
        }
        // The addButton and listView listeners are set only when those views were found.
        if (addButton!= null) {
            addButton.setOnClickListener(new StoreListFragmentBackClickListener(this));
        }
        if (listView!= null) {
            listView.setOnItemClickListener(new StoreListItemClickListener(this));
        }
        // Called last, so refreshList sees listView, addButton and searchEdit already assigned.
        this.refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 4 and 5 match editRequestCode and addRequestCode in FPStoreListFragment; any other
            // code is ignored.
            case 4:
                this.onEditResult(resultCode, data);
                break;
            case 5:
                this.onAddResult(resultCode, data);
                break;
            default:
                break;
        }
    }
}
