/*
 * Caches a string row's TextView, tagged on the row for reuse.
 */
package com.cynedor.facepass.adapter;

import android.widget.TextView;

class StringItemHolder {
	TextView textView;
	final StringListAdapter adapter;
	StringItemHolder(StringListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
