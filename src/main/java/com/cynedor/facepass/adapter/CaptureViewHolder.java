/*
 * Caches the address, date, picture and check views of one inflated capture row.
 */
package com.cynedor.facepass.adapter;

import android.widget.TextView;

import com.dalbeto.control.JKImageView;

class CaptureViewHolder {
	TextView addressText;
	TextView dateText;
	JKImageView pushImage;
	JKImageView checkImage;
}
