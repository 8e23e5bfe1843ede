package com.cynedor.facepass.activity;

import android.app.Activity;
import android.content.Intent;

import cn.aigestudio.datepicker.views.DatePicker;

/**
 * Returns the picked date to the caller under "Date" and closes the picker. The date is passed
 * as the calendar gives it; callers normalize it.
 */
class DatePickedListener implements DatePicker.OnDatePickedListener {
    final FPDatePickerActivity activity;

    DatePickedListener(FPDatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(String date) {
        Intent intent = new Intent();
        intent.putExtra("Date", date);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
