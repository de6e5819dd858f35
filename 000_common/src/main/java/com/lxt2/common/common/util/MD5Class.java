/*
 * Hashes text with MD5 into a 32-character lower-case hex string.
 */
package com.lxt2.common.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Class {
	/** Lower-case hex MD5 of the UTF-8 text. */
	public static String toMD5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// %02x keeps the leading zero of bytes below 16 and prints negative bytes as
				// unsigned, e.g. byte -1 gives ff.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
