/*
 * Binds FPAnalysisReportFragment to its layout using the AndroidAnnotations view-change notifier.
 * onCreate registers this fragment on its own notifier, and onCreateView inflates the layout when
 * the parent returns no view. onViewCreated then fires the notifier, so onViewChanged can look up
 * each view, attach the three tab click listeners and finally run setupLayout. findViewById
 * resolves against the stored content view, which onDestroyView clears.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.cynedor.facepass.R;
import com.cynedor.facepass.control.FPMainScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FPAnalysisReportFragment_ extends FPAnalysisReportFragment
		implements HasViews, OnViewChangedListener {
	/**
	 * Root view returned by onCreateView; it is null before that and after onDestroyView, so
	 * findViewById returns null at those times.
	 */
	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public View findViewById(int id) {
		if (contentView_ == null) {
			return null;
		}
		return contentView_.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps in this instance's notifier so the registration in init_ lands on it, then
		// restores the previous notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		if (contentView_ == null) {
			// The parent returns null, so this inflation is the normal path.
			contentView_ = inflater.inflate(R.layout.facepass_analysisreportviewholder, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		contentView_ = null;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views only exist from this point, so binding waits until after super.onViewCreated.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		lcChart1 = (LineChart) hasViews.findViewById(R.id.lcChart1);
		tvRateAnalysis = (TextView) hasViews.findViewById(R.id.tvRateAnalysis);
		tvSaleAnalysis = (TextView) hasViews.findViewById(R.id.tvSaleAnalysis);
		fpmsvScroll = (FPMainScrollView) hasViews.findViewById(R.id.fpmsvScroll);
		tvWeekTitle = (TextView) hasViews.findViewById(R.id.tvWeekTitle);
		lcChart2 = (LineChart) hasViews.findViewById(R.id.lcChart2);
		vlLineChart = (LinearLayout) hasViews.findViewById(R.id.vlLineChart);
		tvMonthTitle = (TextView) hasViews.findViewById(R.id.tvMonthTitle);
		tvVipAnalysis = (TextView) hasViews.findViewById(R.id.tvVipAnalysis);
		// Each click target is optional; a missing id leaves that tab without a listener instead
		// of failing.
		View rateView = hasViews.findViewById(R.id.llRateAnalysis);
		if (rateView != null) {
			rateView.setOnClickListener(new AnalysisReportCClickListener(this));
		}
		View vipView = hasViews.findViewById(R.id.llVipAnalysis);
		if (vipView != null) {
			vipView.setOnClickListener(new AnalysisReportBClickListener(this));
		}
		View saleView = hasViews.findViewById(R.id.llSaleAnalysis);
		if (saleView != null) {
			saleView.setOnClickListener(new AnalysisReportDClickListener(this));
		}
		// Runs last because it reads vlLineChart, fpmsvScroll and the tab views bound above.
		setupLayout();
	}
}
