/*
 * Adds the layout and view wiring to FPReportItemFragment. onCreate makes this fragment's own
 * notifier current while it registers itself as that notifier's listener. onCreateView inflates
 * facepass_reportholder whenever the parent returns no view. onViewCreated then fires the
 * notifier, and onViewChanged looks up every view field, attaches the four tab click listeners and
 * finally calls initView. findViewById searches only the stored root, which onDestroyView clears.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.dalbeto.control.JKImageView;
import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPMainScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPReportItemFragment_ extends FPReportItemFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    /**
     * Notifier owned by this fragment: it receives the fragment's registration in onCreate and
     * fires it in onViewCreated.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public FPReportItemFragment_() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent returns null, so the layout is inflated here; passing false leaves attaching
        // the view to the fragment manager.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.facepass_reportholder, container, false);
        }

        return this.rootView;
    }

    private void bindAnnotations(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is why onCreate swaps in
        // viewNotifier first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around the registration ties this listener to viewNotifier, and
        // restoring the previous notifier afterwards leaves any outer registration scope as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        this.bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView() {
        // Clearing the root makes findViewById return null once the view hierarchy is gone.
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public View findViewById(int id) {
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the view exists, so the lookups in onViewChanged search the inflated
        // layout.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the view type used in the layout: a mismatch throws
        // ClassCastException, while a missing id leaves the field null.
        this.age4Text = (TextView)hasViews.findViewById(R.id.tvage4);
        this.manCountText = (TextView)hasViews.findViewById(R.id.tvManCount);
        this.childRateIcon = (ImageView)hasViews.findViewById(R.id.ivChildRate);
        this.changeText = (TextView)hasViews.findViewById(R.id.tvChange);
        this.chartSetTab2 = (TextView)hasViews.findViewById(R.id.tvLCSet2);
        this.manRateIcon = (ImageView)hasViews.findViewById(R.id.ivManRate);
        this.middleRateIcon = (ImageView)hasViews.findViewById(R.id.ivMiddleRate);
        this.youthText = (TextView)hasViews.findViewById(R.id.tvYounth);
        this.oldLabel = (TextView)hasViews.findViewById(R.id.tvOld);
        this.womanRateIcon = (ImageView)hasViews.findViewById(R.id.ivWomanRate);
        this.timeSexText = (TextView)hasViews.findViewById(R.id.tvTimeSex);
        this.ageSetLayout5 = (LinearLayout)hasViews.findViewById(R.id.llAgeSet5);
        this.womanRateText = (TextView)hasViews.findViewById(R.id.tvWomanRate);
        this.adultRateIcon = (ImageView)hasViews.findViewById(R.id.ivAdultRate);
        this.manRateText = (TextView)hasViews.findViewById(R.id.tvManRate);
        this.lineChart = (LineChart)hasViews.findViewById(R.id.lcChart);
        this.personNumText = (TextView)hasViews.findViewById(R.id.tvPersonNum);
        this.youthRateIcon = (ImageView)hasViews.findViewById(R.id.ivYounthRate);
        this.adultText = (TextView)hasViews.findViewById(R.id.tvAdult);
        this.changeIcon = (JKImageView)hasViews.findViewById(R.id.jkivChange);
        this.scrollView = (FPMainScrollView)hasViews.findViewById(R.id.fpmsvScroll);
        this.age3Text = (TextView)hasViews.findViewById(R.id.tvage3);
        this.middleText = (TextView)hasViews.findViewById(R.id.tvMiddle);
        this.childLabel = (TextView)hasViews.findViewById(R.id.tvChild);
        this.barChart = (HorizontalBarChart)hasViews.findViewById(R.id.hBarChart);
        this.chartSetTab1 = (TextView)hasViews.findViewById(R.id.tvLCSet1);
        this.womanCountText = (TextView)hasViews.findViewById(R.id.tvWomanCount);
        this.totalDataLayout = (LinearLayout)hasViews.findViewById(R.id.vlTotalData);
        this.age2Text = (TextView)hasViews.findViewById(R.id.tvage2);
        this.timeAgeText = (TextView)hasViews.findViewById(R.id.tvTimeAge);
        this.age5Text = (TextView)hasViews.findViewById(R.id.tvage5);
        this.totalText = (TextView)hasViews.findViewById(R.id.tvTotal);
        this.oldRateIcon = (ImageView)hasViews.findViewById(R.id.ivOldRate);
        this.ageSexText = (TextView)hasViews.findViewById(R.id.tvAgeSex);
        this.lineChartLayout = (LinearLayout)hasViews.findViewById(R.id.vlLineChart);
        this.ageSetLayout3 = (LinearLayout)hasViews.findViewById(R.id.llAgeSet3);
        this.ageSetLayout4 = (LinearLayout)hasViews.findViewById(R.id.llAgeSet4);
        this.vipCountText = (TextView)hasViews.findViewById(R.id.tvVipCount);
        this.age1Text = (TextView)hasViews.findViewById(R.id.tvage1);
        View view = hasViews.findViewById(R.id.llVipCount);
        // Click targets are optional: a layout without one of these ids simply gets no listener.
        if (view != null) {
            view.setOnClickListener(new ReportItemBackClickListener(this));
        }

        view = hasViews.findViewById(R.id.llTimeSex);
        if (view != null) {
            view.setOnClickListener(new ReportItemSearchClickListener(this));
        }

        view = hasViews.findViewById(R.id.llAgeSex);
        if (view != null) {
            view.setOnClickListener(new ReportItemExportClickListener(this));
        }

        view = hasViews.findViewById(R.id.llTimeAge);
        if (view != null) {
            view.setOnClickListener(new ReportItemPrintClickListener(this));
        }

        // initView comes last because it reads lineChartLayout, scrollView and the tab views bound
        // above.
        this.initView();
    }
}
