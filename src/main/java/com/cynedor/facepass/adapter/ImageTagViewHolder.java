/*
 * Caches the two texts and the progress image of one image-tag row.
 */
package com.cynedor.facepass.adapter;

import android.widget.TextView;

import com.cynedor.facepass.control.FPProgressImageView;

class ImageTagViewHolder {
	TextView addTimeText;
	TextView describeText;
	FPProgressImageView image;
}
