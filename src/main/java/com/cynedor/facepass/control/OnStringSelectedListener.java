/*
 * Single-method callback that is passed the string that was selected.
 */
package com.cynedor.facepass.control;

public interface OnStringSelectedListener {

    public void onStringSelected(String selectedString);
}
