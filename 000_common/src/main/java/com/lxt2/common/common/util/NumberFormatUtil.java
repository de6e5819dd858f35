package com.lxt2.common.common.util;

import java.util.concurrent.ThreadLocalRandom;

public class NumberFormatUtil {
	/** A random number of the given count of digits, leading zeros kept. */
	public static String getRandom(int digits) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			sb.append(ThreadLocalRandom.current().nextInt(10));
		}
		return sb.toString();
	}
}
