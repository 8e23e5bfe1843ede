package com.weltarix.http;

/**
 * Byte order marks as they read once decoded, for stripping them from response text.
 */
public class UnicodeBom {

	/**
	 * The byte order mark of a Unicode charset as a decoded string (U+FEFF), or "" for a charset
	 * without one.
	 */
	public static String getBom(String charset) {
		String name = charset == null ? "" : charset.toUpperCase().replace("_", "-");
		if (name.startsWith("UTF-8") || name.startsWith("UTF8") || name.startsWith("UTF-16") || name.startsWith("UTF-32")) {
			return "\uFEFF";
		}
		return "";
	}
}
