/*
 * Caches a city row's TextView, tagged on the row for reuse.
 */
package com.cynedor.facepass.adapter;

import android.widget.TextView;

class CityViewHolder {
	TextView textView;
	final CityExpandableAdapter adapter;
	CityViewHolder(CityExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
