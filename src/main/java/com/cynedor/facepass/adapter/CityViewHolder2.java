/*
 * Caches the one label of a city header or shop row.
 */
package com.cynedor.facepass.adapter;

import android.widget.TextView;

class CityViewHolder2 {
	TextView label;
}
