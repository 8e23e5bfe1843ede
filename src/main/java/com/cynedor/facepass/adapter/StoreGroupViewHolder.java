/*
 * Holds the header label of one province row.
 */
package com.cynedor.facepass.adapter;

import android.widget.TextView;

class StoreGroupViewHolder {
	TextView label;
}
