/*
 * Holds the one label of a province header or city row.
 */
package com.cynedor.facepass.adapter;

import android.widget.TextView;

class LocationViewHolder {
	TextView label;
}
