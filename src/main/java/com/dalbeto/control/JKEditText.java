package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Edit text that hands out its input as a String.
 */
public class JKEditText extends EditText {

    public JKEditText(Context context) {
        super(context);
    }

    public JKEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text as typed, untrimmed; "" when empty. */
    public String getInputText() {
        return getText() == null ? "" : getText().toString();
    }
}
