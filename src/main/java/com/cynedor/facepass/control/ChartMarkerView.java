/*
 * Popup marker for a line chart that shows, for the tapped x index, the value of each line data
 * set in a text slot chosen by that set's line color. setLineDataSets supplies the sets to read,
 * and setMode chooses whole-number or two-decimal formatting. refreshContent then writes every
 * matching value before the chart draws the marker. The offsets place the marker centered above
 * the touched point.
 */
package com.cynedor.facepass.control;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.cynedor.facepass.R;

import java.text.DecimalFormat;
import java.util.List;

public class ChartMarkerView extends MarkerView {

    /**
     * Values for setMode; any mode other than MODE_INTEGER formats with two decimals.
     */
    public static int MODE_INTEGER = 0;
    public static int MODE_DECIMAL = 1;

    private int mode = MODE_INTEGER;

    private TextView contentText1;
    private TextView contentText2;
    private TextView contentText3;
    private TextView contentText4;
    private TextView contentText5;

    /**
     * Rows for the third to fifth sets; they start as the layout defines them, and this class only
     * ever makes them visible.
     */
    private LinearLayout ageSetLayout3;
    private LinearLayout ageSetLayout4;
    private LinearLayout ageSetLayout5;

    /**
     * Sets read on each refresh; while this is null, refreshContent changes nothing and the marker
     * keeps its previous text.
     */
    private List<ILineDataSet> lineDataSets;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        contentText1 = (TextView) findViewById(R.id.tvContent1);
        contentText2 = (TextView) findViewById(R.id.tvContent2);
        contentText3 = (TextView) findViewById(R.id.tvContent3);
        contentText4 = (TextView) findViewById(R.id.tvContent4);
        contentText5 = (TextView) findViewById(R.id.tvContent5);

        ageSetLayout3 = (LinearLayout) findViewById(R.id.llAgeSet3);
        ageSetLayout4 = (LinearLayout) findViewById(R.id.llAgeSet4);
        ageSetLayout5 = (LinearLayout) findViewById(R.id.llAgeSet5);
    }

    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }

    /**
     * Ignores the tapped entry's own value and instead looks up each set's entry at the same x
     * index, so the values of all lines at that point show together.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (lineDataSets != null) {
            for (ILineDataSet dataSet : lineDataSets) {
                Entry valueEntry = dataSet.getEntryForXIndex(e.getXIndex());
                String value;
                // Integer mode truncates toward zero, so 3.7 shows "3"; decimal mode uses the
                // pattern "#0.00", so 0.5 shows "0.50" and 12 shows "12.00".
                if (mode == MODE_INTEGER) {
                    value = "" + ((int)valueEntry.getVal());
                }
                else {
                    value = new DecimalFormat("#0.00").format(valueEntry.getVal());
                }
                // A set whose color matches no case is skipped, and a slot with no matching set
                // keeps whatever text it showed before.
                int color = dataSet.getColor();
                // each data set is identified by its line color
                switch (color) {
                    case 0xFFC2D86C:
                        contentText1.setText(value);
                        break;
                    case 0xFFA9C8ED:
                        contentText2.setText(value);
                        break;
                    case 0xFF92A2E7:
                        contentText3.setText(value);
                        ageSetLayout3.setVisibility(View.VISIBLE);
                        break;
                    case 0xFFFF939C:
                        contentText4.setText(value);
                        ageSetLayout4.setVisibility(View.VISIBLE);
                        break;
                    case 0xFFFFD957:
                        contentText5.setText(value);
                        ageSetLayout5.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    public void setLineDataSets(List<ILineDataSet> lineDataSets) {
        this.lineDataSets = lineDataSets;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
