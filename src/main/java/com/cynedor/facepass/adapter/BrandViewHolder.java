/*
 * Holds the name text and select icon found once per inflated brand row.
 */
package com.cynedor.facepass.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandViewHolder {
	TextView nameText;
	ImageView selectIcon;
}
