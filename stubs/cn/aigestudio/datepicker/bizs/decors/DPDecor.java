// Stand-in for the date picker library's decor base class (library not served): the app
// subclasses it to draw behind the day cells of the decorated dates.
package cn.aigestudio.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class DPDecor {

    /**
     * Draws behind the day number of a decorated date's cell.
     *
     * @param rect  the cell's bounds
     * @param paint a paint free for the decor's use
     * @param date  the cell's date, "yyyy-M-d"
     */
    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint, String date) {
    }
}
