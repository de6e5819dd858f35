package com.lxt2.common.common.util;

/** Puts the n-th argument, as plain text, where {n} stands (as StringFormat). */
public class StringFormatOracle {
	public static String format(String pattern, Object[] args) {
		return StringFormat.format(pattern, args);
	}

	/** The text as it stands (no {n} slots to fill). */
	public static String format(String text) {
		return format(text, new Object[0]);
	}
}
