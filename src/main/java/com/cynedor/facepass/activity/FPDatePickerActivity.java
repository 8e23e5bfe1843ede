/*
 * Shows a single-date month calendar. It opens at the month of a passed date, which is also
 * decorated, or else at the current month. The arrow handlers step one month and wrap across
 * years. The date field is filled from the intent before the views are bound. DatePickedListener
 * handles a pick.
 */
package com.cynedor.facepass.activity;

import android.os.Bundle;
import android.util.Log;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.themes.DPBaseTheme;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.cynedor.facepass.chart.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FPDatePickerActivity extends FPBaseActivity {

    String date = "";

    DatePicker datePicker;


    void closeActivity() {
        finish();
    }

    void rlTitle() {
        // Intentionally empty.
    }

    /**
     * Going back from January shows December of the previous year, so month 1 of year Y becomes
     * month 12 of Y-1.
     */
    void ivUpper() {
        int month = datePicker.getMonth();
        if (month > 1) {
            datePicker.setDate(datePicker.getYear(), month - 1);
        } else {
            datePicker.setDate(datePicker.getYear() - 1, 12);
        }
    }

    /**
     * Mirrors ivUpper, so month 12 rolls over to month 1 of the next year.
     */
    void ivNext() {
        int month = datePicker.getMonth();
        if (month < 12) {
            datePicker.setDate(datePicker.getYear(), month + 1);
        } else {
            datePicker.setDate(datePicker.getYear() + 1, 1);
        }
    }

    void setupDatePicker() {
        DPTManager.getInstance().initCalendar(new DPBaseTheme());
        if (!this.date.equals("")) {
            Log.i("TAG", this.date.replace("-0", "-"));
            // Decorated dates are written without leading zeros.
            List<String> decorHolidays = new ArrayList();
            // For example, "yyyy-03-05" becomes "yyyy-3-5", because each "-0" is replaced with
            // "-".
            decorHolidays.add(this.date.replace("-0", "-"));
            DPCManager.getInstance().setDecorBG(decorHolidays);
            this.datePicker.setDPDecor(new DatePickerDecor(this));
            this.datePicker.setDate(Integer.parseInt(DateUtils.getYearOf(this.date)), Integer.parseInt(DateUtils.getMonthOf(this.date)));
        } else {
            Calendar now = Calendar.getInstance();
            // Calendar months start at 0, so 1 is added to match the picker's months 1 to 12.
            this.datePicker.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        }
        this.datePicker.setFestivalDisplay(false);
        this.datePicker.setDeferredDisplay(false);
        this.datePicker.setHolidayDisplay(false);
        this.datePicker.setTodayDisplay(false);
        this.datePicker.setMode(DPMode.SINGLE);
        this.datePicker.setOnDatePickedListener(new DatePickedListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
