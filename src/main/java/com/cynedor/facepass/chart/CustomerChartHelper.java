/*
 * Builds and styles MPAndroidChart charts from lists of customer or analysis records. Each public
 * method totals or splits the record fields into chart entries, wraps them in data sets, and
 * installs them on the chart. The line-chart methods clear the chart, set the new data, and then
 * call a shared styling helper. That helper reads the data just installed: it uses the y maximum
 * and the data-set list, the latter for the marker view. The left axis maximum is shared state on
 * the chart, so the methods that use styleLineChart reset it first.
 */
package com.cynedor.facepass.chart;

import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.config.JKSystem;
import com.cynedor.facepass.R;
import com.cynedor.facepass.bean.FPAnalysisReportData1;
import com.cynedor.facepass.bean.FPMainCustomerData1;
import com.cynedor.facepass.control.ChartMarkerView;

import java.util.ArrayList;

public class CustomerChartHelper {

    /**
     * Fills a horizontal stacked bar chart with five bars, one per age bucket, each split into
     * female and male counts summed over all records; bars are sorted by total and labelled with
     * their total.
     */
    public static void populateGenderAgeBar(final HorizontalBarChart barMale,
            ArrayList<FPMainCustomerData1> data) {
        // An empty list leaves the chart untouched, so any previous data and styling stay on
        // screen.
        if (data.size() != 0) {
            int[] nTotalAge = new int[5];
            int[] nFemaleAge = new int[5];
            int[] nMaleAge = new int[5];

            // Index k of each array holds bucket k+1 summed over all records, and nTotalAge[k]
            // always equals nFemaleAge[k] + nMaleAge[k].
            for (int i = 0; i < data.size(); i++) {
                nTotalAge[0] += data.get(i).femalesage1 + data.get(i).malesage1;
                nTotalAge[1] += data.get(i).femalesage2 + data.get(i).malesage2;
                nTotalAge[2] += data.get(i).femalesage3 + data.get(i).malesage3;
                nTotalAge[3] += data.get(i).femalesage4 + data.get(i).malesage4;
                nTotalAge[4] += data.get(i).malesage5 + data.get(i).femalesage5;
                nFemaleAge[0] += data.get(i).femalesage1;
                nFemaleAge[1] += data.get(i).femalesage2;
                nFemaleAge[2] += data.get(i).femalesage3;
                nFemaleAge[3] += data.get(i).femalesage4;
                nFemaleAge[4] += data.get(i).femalesage5;
                nMaleAge[0] += data.get(i).malesage1;
                nMaleAge[1] += data.get(i).malesage2;
                nMaleAge[2] += data.get(i).malesage3;
                nMaleAge[3] += data.get(i).malesage4;
                nMaleAge[4] += data.get(i).malesage5;
            }

            // Exchange sort ascending by total; the female and male arrays are swapped in step so
            // each index still describes one bucket. For example, totals {5, 2, 9, 2, 0} become
            // {0, 2, 2, 5, 9}. Equal totals are not swapped, because the test uses a strict
            // comparison. After sorting, the position no longer tells which age bucket a bar is.
            for (int i = 0; i < 5; i++) {
                for (int j = i + 1; j < 5; j++) {
                    if (nTotalAge[i] > nTotalAge[j]) {
                        int temp = nTotalAge[i];
                        nTotalAge[i] = nTotalAge[j];
                        nTotalAge[j] = temp;
                        temp = nFemaleAge[i];
                        nFemaleAge[i] = nFemaleAge[j];
                        nFemaleAge[j] = temp;
                        temp = nMaleAge[i];
                        nMaleAge[i] = nMaleAge[j];
                        nMaleAge[j] = temp;
                    }
                }
            }

            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

            // Each x label is the bucket total followed by 人, and each entry stacks female first,
            // then male, at x index i.
            for (int i = 0; i < 5; i++) {
                xVals.add(nTotalAge[i] + "人");
                yVals.add(new BarEntry(new float[]{nFemaleAge[i], nMaleAge[i]}, i));
            }

            BarDataSet set = new BarDataSet(yVals, "");
            // The colors apply to the stack segments in order: 0xFFFF939C to the female segment
            // and 0xFF92BFF5 to the male one.
            set.setColors(new int[]{0xFFFF939C, 0xFF92BFF5});
            set.setDrawValues(false);
            set.setBarSpacePercent(50);

            BarData data1 = new BarData(xVals, set);
            data1.setValueFormatter(new BarValueFormatter());
            // The axis and chart settings below are applied only after the data is set, and only
            // on this non-empty path.
            barMale.setData(data1);

            barMale.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            barMale.getXAxis().setDrawGridLines(false);
            barMale.getXAxis().setDrawAxisLine(false);
            barMale.getXAxis().setTextColor(0xFF797979);
            barMale.getXAxis().setAvoidFirstLastClipping(true);
            barMale.getXAxis().setAxisLineColor(0xFF4D9EDD);

            barMale.getAxisRight().setEnabled(false);
            barMale.getAxisLeft().setEnabled(false);

            barMale.setDrawValueAboveBar(true);
            barMale.setDescription("");
            barMale.setNoDataText("暂无数据");
            barMale.setDrawGridBackground(false);
            barMale.setDoubleTapToZoomEnabled(false);
            // Touch, drag, scale and double-tap zoom are all disabled, so the bar chart is
            // display-only.
            barMale.setTouchEnabled(false);
            barMale.setDragEnabled(false);
            barMale.setScaleEnabled(false);
            barMale.setBackgroundColor(Color.TRANSPARENT);
            barMale.getLegend().setEnabled(false);

            barMale.animateY(1000);
        }
    }

    /**
     * Applies shared axis, interaction and marker styling to a line chart. It must run after
     * setData: it reads getYChartMax and calls getLineData().getDataSets(), which needs data to be
     * present.
     */
    private static void styleLineChart(final LineChart lineChart) {
        // bottom
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getXAxis().setTextColor(0xFFA2A2A2);
        lineChart.getXAxis().setAvoidFirstLastClipping(true);
        lineChart.getXAxis().setAxisLineColor(0xFFE6E6E6);

        // right
        lineChart.getAxisRight().setEnabled(false);

        // left
        lineChart.getAxisLeft().setStartAtZero(false);
        // Turning off start-at-zero and then pinning the minimum to 0 keeps the left axis floored
        // at zero.
        lineChart.getAxisLeft().setAxisMinValue(0);
        lineChart.getAxisLeft().setTextColor(0xFFA2A2A2);
        lineChart.getAxisLeft().setGridColor(0xFFF0F0F0);
        lineChart.getAxisLeft().setGridLineWidth(1);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawAxisLine(false);
        lineChart.getAxisLeft().setXOffset(-3);
        lineChart.getAxisLeft().setYOffset(-5);
        lineChart.getAxisLeft().setValueFormatter(new YValueFormatter());

        // 刻度标签
        Log.i("TAG", "lcChart.getYChartMax()=====" + lineChart.getYChartMax());
        // Picks the number of y labels from the current data maximum. A maximum from 2 to 5 gives
        // that many labels (3.7 gives 3), and the count is not forced.
        if (lineChart.getYChartMax() >= 2 && lineChart.getYChartMax() <= 5) {
            int countb = (int) lineChart.getYChartMax();
            lineChart.getAxisLeft().setLabelCount(countb, false);
        } else if (lineChart.getYChartMax() >= 1 && lineChart.getYChartMax() < 2) {
            // A maximum in [1, 2) caps the axis at 1 with one forced label. The cap stays on the
            // axis, which is why the show methods that call this helper first call
            // resetAxisMaxValue.
            lineChart.getAxisLeft().setAxisMaxValue(1);
            lineChart.getAxisLeft().setLabelCount(1, true);
        } else {
            // Maxima below 1 (for example all-zero data) and above 5 both fall here and ask for 6
            // labels.
            lineChart.getAxisLeft().setLabelCount(6, false);
        }

        lineChart.setDescription("");
        lineChart.setNoDataText("暂无数据");
        lineChart.setDrawGridBackground(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setBackgroundColor(Color.TRANSPARENT);
        lineChart.getLegend().setEnabled(false);
        lineChart.animateX(1000);

        // The marker view is built from the activity returned by JKSystem.GetCurrentActivity. It
        // is handed the chart's current data sets, in their list order, so it must be rebuilt
        // whenever the data changes, as each show method does.
        JKBaseActivity pActivity = JKSystem.GetCurrentActivity();
        ChartMarkerView mv = new ChartMarkerView (pActivity, R.layout.custom_marker_view);
        mv.setLineDataSets (lineChart.getLineData().getDataSets());
        // Integer marker mode suits these charts because every series here is a whole-number
        // count.
        mv.setMode(ChartMarkerView.MODE_INTEGER);
        lineChart.setMarkerView(mv);
        lineChart.setDrawMarkerViews(true);
    }

    /**
     * Styling for the analysis chart: the same axis and interaction setup as styleLineChart, but
     * the left-axis labels depend on nMode and there is no label-count or offset logic.
     */
    private static void styleLineChartForMode(final LineChart lineChart, final int nMode) {
        // bottom
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getXAxis().setTextColor(0xFFA2A2A2);
        lineChart.getXAxis().setAvoidFirstLastClipping(true);
        lineChart.getXAxis().setAxisLineColor(0xFFE6E6E6);

        // right
        lineChart.getAxisRight().setEnabled(false);

        // left
        lineChart.getAxisLeft().setStartAtZero(false);
        lineChart.getAxisLeft().setAxisMinValue(0);
        lineChart.getAxisLeft().setTextColor(0xFFA2A2A2);
        lineChart.getAxisLeft().setGridColor(0xFFF0F0F0);
        lineChart.getAxisLeft().setGridLineWidth(1);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setDrawAxisLine(false);
        // The axis formatter gets the same nMode as the data, so axis labels match the chosen
        // metric.
        lineChart.getAxisLeft().setValueFormatter(new AnalysisAxisValueFormatter(nMode));

        lineChart.setDescription("");
        lineChart.setNoDataText("暂无数据");
        lineChart.setDrawGridBackground(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setBackgroundColor(Color.TRANSPARENT);
        lineChart.getLegend().setEnabled(false);
        lineChart.animateX(1000);

        JKBaseActivity pActivity = JKSystem.GetCurrentActivity();
        ChartMarkerView mv = new ChartMarkerView (pActivity, R.layout.custom_marker_view);
        mv.setLineDataSets (lineChart.getLineData().getDataSets());
        // Decimal marker mode, because modes 0 and 1 plot per-person ratios that are fractions.
        mv.setMode(ChartMarkerView.MODE_DECIMAL);
        lineChart.setMarkerView(mv);
        lineChart.setDrawMarkerViews(true);
    }

    /**
     * Plots two lines across five fixed age-bucket labels: male and female totals per bucket, each
     * summed over every record. An empty list yields five zero points per line.
     */
    public static void showAgeDistribution(final LineChart lineChart,
            ArrayList<FPMainCustomerData1> data) {
        // Clears any axis maximum of 1 left by an earlier styleLineChart call, so the new data's
        // range is used.
        lineChart.getAxisLeft().resetAxisMaxValue();

        ArrayList<String> vals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        vals.add("0-18");
        vals.add("19-29");
        vals.add("30-39");
        vals.add("40-49");
        vals.add("50以上");

        int boy1 = 0;
        int boy2 = 0;
        int boy3 = 0;
        int boy4 = 0;
        int boy5 = 0;
        int girl1 = 0;
        int girl2 = 0;
        int girl3 = 0;
        int girl4 = 0;
        int girl5 = 0;

        // Each bucket is summed over all records, so the x axis is age bucket, not time.
        for(int i = 0;i < data.size(); i++)
        {
            boy1 += data.get(i).malesage1;
            boy2 += data.get(i).malesage2;
            boy3 += data.get(i).malesage3;
            boy4 += data.get(i).malesage4;
            boy5 += data.get(i).malesage5;
            girl1 += data.get(i).femalesage1;
            girl2 += data.get(i).femalesage2;
            girl3 += data.get(i).femalesage3;
            girl4 += data.get(i).femalesage4;
            girl5 += data.get(i).femalesage5;
        }
        // X indexes 0–4 line up with the five labels added above.
        yVals1.add(new Entry(boy1, 0));
        yVals1.add(new Entry(boy2, 1));
        yVals1.add(new Entry(boy3, 2));
        yVals1.add(new Entry(boy4, 3));
        yVals1.add(new Entry(boy5, 4));
        yVals2.add(new Entry(girl1, 0));
        yVals2.add(new Entry(girl2, 1));
        yVals2.add(new Entry(girl3, 2));
        yVals2.add(new Entry(girl4, 3));
        yVals2.add(new Entry(girl5, 4));

        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCubic(false);
        set1.setDrawFilled(false);
        set1.setLineWidth(1.5f);
        set1.setColor(0xFFA9C8ED);
        set1.setCircleColor(0xFFA9C8ED);
        set1.setCircleColorHole(0xFFFFFFFF);
        set1.setCircleSize(3);
        set1.setHighLightColor(0x66666666);
        set1.enableDashedHighlightLine(10f, 5f, 0f);

        LineDataSet set2 = new LineDataSet(yVals2, "");
        set2.setDrawCubic(false);
        set2.setDrawFilled(false);
        set2.setLineWidth(1.5f);
        set2.setColor(0xFFC2D86C);
        set2.setCircleColor(0xFFC2D86C);
        set2.setCircleColorHole(0xFFFFFFFF);
        set2.setCircleSize(3);
        set2.setHighLightColor(0x66666666);
        set2.enableDashedHighlightLine(10f, 5f, 0f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // The female set is added first and the male set second. This order fixes each set's index
        // in the LineData and the order the marker view receives through getDataSets().
        dataSets.add(set2);
        dataSets.add(set1);

        LineData lineData = new LineData(vals, dataSets);
        lineData.setDrawValues(false);
        lineData.setValueTextColor(0xFF4C4C4C);
        lineData.setValueFormatter(new TrendValueFormatter());

        // Clearing before setData drops the previous data sets so none of them carry over.
        lineChart.clear();
        lineChart.setData(lineData);
        // A skip of 0 shows all five bucket labels.
        lineChart.getXAxis().setLabelsToSkip(0);

        // Styling runs last because it reads the y maximum and data sets of the data just set.
        styleLineChart(lineChart);
    }

    /**
     * Plots one point per record, labelled by its time field: one line for non-VIP visitors and
     * one for VIPs. mode selects the x-label density.
     */
    public static void showTotalAndVipTrend(final LineChart lineChart,
            ArrayList<FPMainCustomerData1> data, int mode) {
        lineChart.getAxisLeft().resetAxisMaxValue();

        ArrayList<String> vals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for(int i = 0;i < data.size(); i++)
        {
            vals.add(data.get(i).time);
            // The total is all ten gender/age buckets of the record added together.
            int total = data.get(i).malesage1 + data.get(i).malesage2 + data.get(i).malesage3 + data.get(i).malesage4 + data.get(i).malesage5 +
                    data.get(i).femalesage1 + data.get(i).femalesage2 + data.get(i).femalesage3 + data.get(i).femalesage4+ data.get(i).femalesage5;
            int vipnum = data.get(i).vips;
            // The first line is the non-VIP count, total minus vips; for example, buckets summing
            // to 40 with 6 vips give 34 and 6.
            yVals1.add(new Entry(total - vipnum, i));
            yVals2.add(new Entry(vipnum, i));
        }

        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCubic(false);
        set1.setDrawFilled(false);
        set1.setLineWidth(1.5f);
        set1.setColor(0xFFA9C8ED);
        set1.setCircleColor(0xFFA9C8ED);
        set1.setCircleColorHole(0xFFFFFFFF);
        set1.setCircleSize(3);
        set1.setHighLightColor(0x66666666);
        set1.enableDashedHighlightLine(10f, 5f, 0f);

        LineDataSet set2 = new LineDataSet(yVals2, "");
        set2.setDrawCubic(false);
        set2.setDrawFilled(false);
        set2.setLineWidth(1.5f);
        set2.setColor(0xFFC2D86C);
        set2.setCircleColor(0xFFC2D86C);
        set2.setCircleColorHole(0xFFFFFFFF);
        set2.setCircleSize(3);
        set2.setHighLightColor(0x66666666);
        set2.enableDashedHighlightLine(10f, 5f, 0f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set2);
        dataSets.add(set1);

        LineData lineData = new LineData(vals, dataSets);
        lineData.setDrawValues(false);
        lineData.setValueTextColor(0xFF4C4C4C);
        lineData.setValueFormatter(new TrendValueFormatter());

        lineChart.clear();
        lineChart.setData(lineData);

        // Any mode except 1 skips three labels between each shown one. With 24 points, labels
        // appear at indexes 0, 4, 8 and so on; mode 1 labels every point.
        if (mode != 1)
        {
            lineChart.getXAxis().setLabelsToSkip(3);
        }
        else
        {
            lineChart.getXAxis().setLabelsToSkip(0);
        }

        styleLineChart(lineChart);
    }

    /**
     * Plots five lines over time, one per age bucket, each counting males and females together for
     * that record.
     */
    public static void showGenderAgeTrend(final LineChart lineChart,
            ArrayList<FPMainCustomerData1> data, int mode) {
        lineChart.getAxisLeft().resetAxisMaxValue();

        ArrayList<String> vals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        ArrayList<Entry> yVals4 = new ArrayList<Entry>();
        ArrayList<Entry> yVals5 = new ArrayList<Entry>();

        for(int i = 0;i < data.size();i++)
        {
            vals.add(data.get(i).time);
            // Bucket k for a record is the male plus female count in that bucket, so each record
            // contributes one point to each of the five lines.
            int age1 = data.get(i).malesage1 + data.get(i).femalesage1;
            int age2 = data.get(i).malesage2 + data.get(i).femalesage2;
            int age3 = data.get(i).malesage3 + data.get(i).femalesage3;
            int age4 = data.get(i).malesage4 + data.get(i).femalesage4;
            int age5 = data.get(i).malesage5 + data.get(i).femalesage5;
            yVals1.add(new Entry(age1, i));
            yVals2.add(new Entry(age2, i));
            yVals3.add(new Entry(age3, i));
            yVals4.add(new Entry(age4, i));
            yVals5.add(new Entry(age5, i));
        }

        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCubic(false);
        set1.setDrawFilled(false);
        set1.setLineWidth(1.5f);
        set1.setColor(0xFFC2D86C);
        set1.setCircleColor(0xFFC2D86C);
        set1.setCircleColorHole(0xFFFFFFFF);
        set1.setCircleSize(3);
        set1.setHighLightColor(0x66666666);
        set1.enableDashedHighlightLine(10f, 5f, 0f);

        LineDataSet set2 = new LineDataSet(yVals2, "");
        set2.setDrawCubic(false);
        set2.setDrawFilled(false);
        set2.setLineWidth(1.5f);
        set2.setColor(0xFFA9C8ED);
        set2.setCircleColor(0xFFA9C8ED);
        set2.setCircleColorHole(0xFFFFFFFF);
        set2.setCircleSize(3);
        set2.setHighLightColor(0x66666666);
        set2.enableDashedHighlightLine(10f, 5f, 0f);

        LineDataSet set3 = new LineDataSet(yVals3, "");
        set3.setDrawCubic(false);
        set3.setDrawFilled(false);
        set3.setLineWidth(1.5f);
        set3.setColor(0xFF92A2E7);
        set3.setCircleColor(0xFF92A2E7);
        set3.setCircleColorHole(0xFFFFFFFF);
        set3.setCircleSize(3);
        set3.setHighLightColor(0x66666666);
        set3.enableDashedHighlightLine(10f, 5f, 0f);

        LineDataSet set4 = new LineDataSet(yVals4, "");
        set4.setDrawCubic(false);
        set4.setDrawFilled(false);
        set4.setLineWidth(1.5f);
        set4.setColor(0xFFFF939C);
        set4.setCircleColor(0xFFFF939C);
        set4.setCircleColorHole(0xFFFFFFFF);
        set4.setCircleSize(3);
        set4.setHighLightColor(0x66666666);
        set4.enableDashedHighlightLine(10f, 5f, 0f);

        LineDataSet set5 = new LineDataSet(yVals5, "");
        set5.setDrawCubic(false);
        set5.setDrawFilled(false);
        set5.setLineWidth(1.5f);
        set5.setColor(0xFFFFD957);
        set5.setCircleColor(0xFFFFD957);
        set5.setCircleColorHole(0xFFFFFFFF);
        set5.setCircleSize(3);
        set5.setHighLightColor(0x66666666);
        set5.enableDashedHighlightLine(10f, 5f, 0f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // The sets are added in reverse, bucket 5 first and bucket 1 last, which fixes their
        // data-set indexes and the order the marker sees.
        dataSets.add(set5);
        dataSets.add(set4);
        dataSets.add(set3);
        dataSets.add(set2);
        dataSets.add(set1);

        LineData lineData = new LineData(vals, dataSets);
        lineData.setDrawValues(false);
        lineData.setValueTextColor(0xFF4C4C4C);
        // This chart uses GenderTrendValueFormatter; the other trend methods use
        // TrendValueFormatter.
        lineData.setValueFormatter(new GenderTrendValueFormatter());

        lineChart.clear();
        lineChart.setData(lineData);

        if (mode != 1)
        {
            lineChart.getXAxis().setLabelsToSkip(3);
        }
        else
        {
            lineChart.getXAxis().setLabelsToSkip(0);
        }

        styleLineChart(lineChart);
    }

    /**
     * Plots male and female totals per record over time, each summed across all five age buckets.
     */
    public static void showGenderTrend(final LineChart lineChart,
            ArrayList<FPMainCustomerData1> data, int mode) {
        lineChart.getAxisLeft().resetAxisMaxValue();

        ArrayList<String> vals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for(int i = 0;i < data.size();i++)
        {
            vals.add(data.get(i).time);
            // Each gender's value is its five age buckets added for that record.
            int boy = data.get(i).malesage1 + data.get(i).malesage2 + data.get(i).malesage3 + data.get(i).malesage4 + data.get(i).malesage5;
            int girl = data.get(i).femalesage1 + data.get(i).femalesage2 + data.get(i).femalesage3 + data.get(i).femalesage4 + data.get(i).femalesage5;
            yVals1.add(new Entry(boy, i));
            yVals2.add(new Entry(girl, i));
        }

        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCubic(false);
        set1.setDrawFilled(false);
        set1.setLineWidth(1.5f);
        set1.setColor(0xFFA9C8ED);
        set1.setCircleColor(0xFFA9C8ED);
        set1.setCircleColorHole(0xFFFFFFFF);
        set1.setCircleSize(3);
        set1.setHighLightColor(0x66666666);
        set1.enableDashedHighlightLine(10f, 5f, 0f);

        LineDataSet set2 = new LineDataSet(yVals2, "");
        set2.setDrawCubic(false);
        set2.setDrawFilled(false);
        set2.setLineWidth(1.5f);
        set2.setColor(0xFFC2D86C);
        set2.setCircleColor(0xFFC2D86C);
        set2.setCircleColorHole(0xFFFFFFFF);
        set2.setCircleSize(3);
        set2.setHighLightColor(0x66666666);
        set2.enableDashedHighlightLine(10f, 5f, 0f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set2);
        dataSets.add(set1);

        LineData lineData = new LineData(vals, dataSets);
        lineData.setDrawValues(false);
        lineData.setValueTextColor(0xFF4C4C4C);
        lineData.setValueFormatter(new TrendValueFormatter());

        lineChart.clear();
        lineChart.setData(lineData);

        if (mode != 1)
        {
            lineChart.getXAxis().setLabelsToSkip(3);
        }
        else
        {
            lineChart.getXAxis().setLabelsToSkip(0);
        }

        styleLineChart(lineChart);
    }

    /**
     * Plots non-VIP and VIP lines per record, labelled by weekData; nMode picks the metric. An
     * nMode other than 0–2 still adds every label but no entries, so both lines are empty.
     */
    public static void showAnalysisTrend(final LineChart lineChart,
            ArrayList<FPAnalysisReportData1> data, int nMode)
    {
        ArrayList<String> vals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for(int i = 0;i < data.size();i++)
        {
            vals.add(data.get(i).weekData);

            // Mode 0 is per-person sales. For example, sales 1000, vipsales 400, enters 20 and
            // vips 5 give a VIP value of 400/5 = 80 and a non-VIP value of 600/15 = 40. A zero
            // divisor yields 0 instead.
            if (nMode == 0)/*人均销售额*/
            {
                float vipconver = data.get(i).vips == 0 ? 0 : data.get(i).vipsales/data.get(i).vips;
                // Subtraction binds tighter than ==, so the test is (enters - vips) == 0, which
                // guards the non-VIP divisor.
                float commonconver = data.get(i).enters - data.get(i).vips == 0 ? 0 : (data.get(i).sales - data.get(i).vipsales) / (data.get(i).enters - data.get(i).vips);
                yVals1.add(new Entry(commonconver, i));
                yVals2.add(new Entry(vipconver, i));
            }
            else if (nMode == 1)/*人均成交数*/
            {
                // Mode 1 is per-person transactions; the float cast makes the division fractional,
                // so viptrans 3 over vips 4 gives 0.75 rather than 0.
                float vipconver = data.get(i).vips == 0 ? 0 : (float)data.get(i).viptrans/data.get(i).vips;
                float commonconver = data.get(i).enters - data.get(i).vips == 0 ? 0 : (float) (data.get(i).trans-data.get(i).viptrans) / (data.get(i).enters - data.get(i).vips);
                yVals1.add(new Entry(commonconver, i));
                yVals2.add(new Entry(vipconver, i));
            }
            else if (nMode == 2)/*销售额*/
            {
                // Mode 2 plots raw amounts: VIP sales, and everything else (sales minus vipsales)
                // on the first line.
                float vipconver = data.get(i).vipsales;
                float commonconver = data.get(i).sales - data.get(i).vipsales;
                yVals1.add(new Entry(commonconver, i));
                yVals2.add(new Entry(vipconver, i));
            }
        }

        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCubic(false);
        set1.setDrawFilled(false);
        set1.setLineWidth(1.5f);
        set1.setColor(0xFFA9C8ED);
        set1.setCircleColor(0xFFA9C8ED);
        set1.setCircleColorHole(0xFFFFFFFF);
        set1.setCircleSize(3);
        set1.setHighLightColor(0x66666666);
        set1.enableDashedHighlightLine(10f, 5f, 0f);

        LineDataSet set2 = new LineDataSet(yVals2, "");
        set2.setDrawCubic(false);
        set2.setDrawFilled(false);
        set2.setLineWidth(1.5f);
        set2.setColor(0xFFC2D86C);
        set2.setCircleColor(0xFFC2D86C);
        set2.setCircleColorHole(0xFFFFFFFF);
        set2.setCircleSize(3);
        set2.setHighLightColor(0x66666666);
        set2.enableDashedHighlightLine(10f, 5f, 0f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set2);
        dataSets.add(set1);

        LineData lineData = new LineData(vals, dataSets);
        lineData.setDrawValues(false);
        lineData.setValueTextColor(0xFF4C4C4C);
        // The value formatter gets nMode so formatting follows the chosen metric.
        lineData.setValueFormatter(new AnalysisValueFormatter(nMode));


        lineChart.clear();
        lineChart.setData(lineData);

        // Uses the mode-aware styling, which also reads the data just set.
        styleLineChartForMode(lineChart,nMode);
    }
}
