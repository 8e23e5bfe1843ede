package com.cynedor.facepass.activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.aigestudio.datepicker.bizs.decors.DPDecor;

/**
 * Marks the preselected date: a filled circle is drawn behind the day number of each decorated
 * cell.
 */
class DatePickerDecor extends DPDecor {
    final FPDatePickerActivity activity;

    DatePickerDecor(FPDatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String date) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Same blue as the selected tab labels elsewhere in the app.
        paint.setColor(0xFF00A0E9);
        float radius = Math.min(rect.width(), rect.height()) / 2f * 0.8f;
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
    }
}
