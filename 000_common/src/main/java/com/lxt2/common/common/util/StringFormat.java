package com.lxt2.common.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Puts the n-th argument, as plain text, where {n} stands; one pass, quotes left alone. */
public class StringFormat {
	private static final Pattern SLOT = Pattern.compile("\\{(\\d+)\\}");

	public static String format(String pattern, Object... args) {
		if (pattern == null) {
			return null;
		}
		Matcher m = SLOT.matcher(pattern);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			int n = Integer.parseInt(m.group(1));
			String value = args != null && n < args.length ? String.valueOf(args[n]) : m.group();
			m.appendReplacement(out, Matcher.quoteReplacement(value));
		}
		m.appendTail(out);
		return out.toString();
	}
}
