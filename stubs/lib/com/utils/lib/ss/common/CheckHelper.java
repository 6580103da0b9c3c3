/*
 * Stand-in for the outside utility library com.utils.lib.ss, which no registry serves: only the
 * members this app calls, doing their work on the Android API.
 */
package com.utils.lib.ss.common;

public class CheckHelper {

	/** True for null and for the empty string. */
	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
