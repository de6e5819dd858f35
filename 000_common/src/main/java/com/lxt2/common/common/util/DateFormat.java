/*
 * Formats a date with a pattern; a fresh formatter per call shares no state between threads.
 */
package com.lxt2.common.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormat {
	public static String dateFormat(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
