/*
 * Orders strings alphabetically ignoring case via compareToIgnoreCase; a null first argument
 * throws.
 */
package com.cynedor.facepass.api;

import java.util.Comparator;

final class StringCaseComparator implements Comparator<String> {
	@Override
	public int compare(String a, String b) {
		return a.compareToIgnoreCase(b);
	}
}
