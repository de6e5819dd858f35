package com.project.common.common.util;

import java.util.regex.Pattern;

/** Checks of the lines of uploaded number files. */
public class PatternUtils {
	private static final Pattern NUMERIC = Pattern.compile("\\d+");
	/** A number, then (after a comma, tab or other separator) the line's own text: a "DIY" line. */
	private static final Pattern DIV_NUMERIC = Pattern.compile("\\d+([,，\\t|;；].*)?");

	/** The line (spaces around it ignored) is digits only. */
	public static boolean isNumeric(String s) {
		return s != null && NUMERIC.matcher(s.trim()).matches();
	}

	/** The line starts with a number, alone or followed by a separator and further text. */
	public static boolean isDivNumric(String s) {
		return s != null && DIV_NUMERIC.matcher(s.trim()).matches();
	}
}
