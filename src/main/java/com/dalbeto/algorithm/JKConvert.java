package com.dalbeto.algorithm;

import com.dalbeto.config.JKSystem;

/**
 * Value conversions.
 */
public class JKConvert {

    /** The decimal text of value. */
    public static String toString(long value) {
        return Long.toString(value);
    }

    /** dip converted to whole pixels at the screen's density (400 dip at density 3 is 1200 px). */
    public static int DipToPx(float dip) {
        return Math.round(dip * JKSystem.GetDensity());
    }
}
