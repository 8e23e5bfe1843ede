/*
 * Subclass that inflates the data input layout, binds the form views and wires the submit button.
 * onCreate registers the fragment with its own notifier. onCreateView inflates
 * facepass_datainputactivity when the parent returns null. onViewCreated triggers onViewChanged,
 * which binds the fields and then calls startEditing. findViewById searches the kept root view,
 * and onDestroyView clears that view.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPMainScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPDataInputFragment_ extends FPDataInputFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    /**
     * All six views are looked up before startEditing runs. startEditing and the setMode it calls
     * use fpmsvScroll, tvSubmit and the four edit fields.
     */
    public void onViewChanged(HasViews hasViews)
    {
        etVipCount = (EditText)hasViews.findViewById(R.id.etVipCount);
        tvSubmit = (TextView)hasViews.findViewById(R.id.tvSubmit);
        fpmsvScroll = (FPMainScrollView)hasViews.findViewById(R.id.fpmsvScroll);
        etVipMoney = (EditText)hasViews.findViewById(R.id.etVipMoney);
        etMoney = (EditText)hasViews.findViewById(R.id.etMoney);
        etCount = (EditText)hasViews.findViewById(R.id.etCount);
        if(tvSubmit != null)
            tvSubmit.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    submit();
                }
            });
        startEditing();
    }

    public View findViewById(int id)
    {
        // Returns null when no view exists, before onCreateView or after onDestroyView.
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(id);
    }

    public void onCreate(Bundle bundle)
    {
        // Keeps this fragment's notifier current only during super.onCreate, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initAnnotations(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    
    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        rootView = super.onCreateView(inflater, container, bundle);
        if(rootView == null)
            rootView = inflater.inflate(R.layout.facepass_datainputactivity, container, false);
        return rootView;
    }

    public void onDestroyView()
    {
        rootView = null;
        super.onDestroyView();
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        annotationHelper.notifyViewChanged(this);
    }
}
