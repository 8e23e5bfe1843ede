package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base frame layout of the framework's containers (JKViewSwitcher).
 */
public class JKFrameLayout extends FrameLayout {

    public JKFrameLayout(Context context) {
        super(context);
    }

    public JKFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
