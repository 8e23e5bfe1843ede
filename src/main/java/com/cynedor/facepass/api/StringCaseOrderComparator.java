/*
 * Orders strings case-insensitively through compareToIgnoreCase, giving the same ordering as
 * StringCaseComparator.
 */
package com.cynedor.facepass.api;

import java.util.Comparator;

final class StringCaseOrderComparator implements Comparator<String> {
	@Override
	public int compare(String a, String b) {
		return a.compareToIgnoreCase(b);
	}
}
