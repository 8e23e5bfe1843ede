// Replacement for AndroidTagView's co.lujun.androidtagview.TagView (library not served): one
// tag shown as a rounded chip, with the listener interface through which TagContainerLayout
// reports clicks and long clicks on its tags.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    private static final int BACKGROUND_COLOR = 0xFFEEEEEE;
    private static final int BORDER_COLOR = 0xFFBDBDBD;
    private static final int TEXT_COLOR = 0xFF424242;

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    TagView(Context context, String text) {
        super(context);
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(TEXT_COLOR);
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (10 * density);
        int padV = (int) (5 * density);
        setPadding(padH, padV, padH, padV);
        GradientDrawable chip = new GradientDrawable();
        chip.setColor(BACKGROUND_COLOR);
        chip.setStroke(Math.max(1, (int) density), BORDER_COLOR);
        chip.setCornerRadius(15 * density);
        setBackground(chip);
    }
}
