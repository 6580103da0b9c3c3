/*
 * Stand-in for the outside utility library com.utils.lib.ss, which no registry serves: only the
 * members this app calls, doing their work on the Android API.
 */
package com.utils.lib.ss.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	/** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
	public static String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
