/*
 * Holds a TextView for a row of the store adapter it references.
 */
package com.cynedor.facepass.adapter;

import android.widget.TextView;

class TextHolder {
	TextView textView;
	final StoreExpandableAdapter2 storeAdapter;
	TextHolder(StoreExpandableAdapter2 storeAdapter) {
		super();
		this.storeAdapter = storeAdapter;
	}
}
