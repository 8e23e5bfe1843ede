// Stand-in for the date picker library's cn.aigestudio.datepicker.views.DatePicker (library not
// served): a month calendar. It shows a "yyyy年M月" title, a week-day header and the month's days
// as a grid of day cells (week starting on Sunday); clicking a day in SINGLE mode marks it and
// reports it to the OnDatePickedListener as "yyyy-M-d" (no leading zeros). Colours come from the
// theme set on the theme manager (DPTManager); the cells of the dates set on the calendar manager
// (DPCManager) get the decor drawn behind them. Festival display adds the name of a fixed-date
// festival under the day, holiday display colours weekends, today display colours today. This
// stand-in has no table of swapped working days, so deferred display shows nothing either way.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPBaseTheme;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DatePicker extends LinearLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Only fixed solar-calendar dates keyed "M-d" are listed. The library's picker also shows
     * lunar festivals and solar terms under the days.
     */
    private static final Map<String, String> FESTIVALS = new HashMap<String, String>();

    static {
        FESTIVALS.put("1-1", "元旦");
        FESTIVALS.put("2-14", "情人节");
        FESTIVALS.put("3-8", "妇女节");
        FESTIVALS.put("5-1", "劳动节");
        FESTIVALS.put("6-1", "儿童节");
        FESTIVALS.put("10-1", "国庆节");
        FESTIVALS.put("12-25", "圣诞节");
    }

    private final TextView titleView;
    private final DayView[] cells = new DayView[42];
    private int year;
    private int month;
    private String pickedDate;
    private DPDecor decor;
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener onDatePickedListener;
    private boolean festivalDisplay = true;
    private boolean holidayDisplay = true;
    private boolean todayDisplay = true;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        DPBaseTheme theme = theme();
        setBackgroundColor(theme.backgroundColor());
        int cellHeight = dp(44);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(theme.titleColor());
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));

        LinearLayout header = new LinearLayout(context);
        for (String day : WEEK_DAYS) {
            TextView label = new TextView(context);
            label.setText(day);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(theme.weekHeaderColor());
            header.addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, dp(32)));

        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                DayView cell = new DayView(context);
                cells[row * 7 + col] = cell;
                week.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
        }

        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /** Shows the given month (1 to 12) of the given year. */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        refresh();
    }

    public int getYear() {
        return year;
    }

    /** The month shown, 1 to 12. */
    public int getMonth() {
        return month;
    }

    public void setDPDecor(DPDecor decor) {
        this.decor = decor;
        refresh();
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    public void setFestivalDisplay(boolean display) {
        festivalDisplay = display;
        refresh();
    }

    public void setDeferredDisplay(boolean display) {
    }

    public void setHolidayDisplay(boolean display) {
        holidayDisplay = display;
        refresh();
    }

    public void setTodayDisplay(boolean display) {
        todayDisplay = display;
        refresh();
    }

    private void refresh() {
        if (titleView == null) {
            return;
        }
        DPBaseTheme theme = theme();
        titleView.setText(year + "年" + month + "月");
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            DayView cell = cells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                cell.show(null, "", 0);
                continue;
            }
            String date = year + "-" + month + "-" + day;
            String label = String.valueOf(day);
            String festival = FESTIVALS.get(month + "-" + day);
            if (festivalDisplay && festival != null) {
                label = day + "\n" + festival;
            }
            int column = i % 7;
            int color = theme.dayColor();
            if (holidayDisplay && (column == 0 || column == 6)) {
                color = theme.weekendColor();
            }
            if (todayDisplay && date.equals(today)) {
                color = theme.todayColor();
            }
            if (date.equals(pickedDate)) {
                color = theme.pickedColor();
            }
            cell.show(date, label, color);
        }
    }

    private void pick(String date) {
        if (mode != DPMode.SINGLE) {
            return;
        }
        pickedDate = date;
        refresh();
        if (onDatePickedListener != null) {
            onDatePickedListener.onDatePicked(date);
        }
    }

    private static DPBaseTheme theme() {
        return DPTManager.getInstance().theme();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** One day cell; blank (date null) outside the month. */
    private class DayView extends TextView {
        private final Paint decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect bounds = new Rect();
        private String date;

        DayView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (date != null) {
                        pick(date);
                    }
                }
            });
        }

        void show(String date, String label, int color) {
            this.date = date;
            setText(label);
            setClickable(date != null);
            if (date != null) {
                setTextColor(color);
            }
            if (date != null && date.equals(pickedDate)) {
                setBackgroundColor(theme().pickedBackgroundColor());
            } else {
                setBackgroundColor(0);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (date != null && decor != null && DPCManager.getInstance().isDecorated(date)) {
                bounds.set(0, 0, getWidth(), getHeight());
                decorPaint.reset();
                decorPaint.setAntiAlias(true);
                decor.drawDecorBG(canvas, bounds, decorPaint, date);
            }
            super.onDraw(canvas);
        }
    }
}
