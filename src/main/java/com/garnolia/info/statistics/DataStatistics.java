/*
 * Writes every reported event and page start to the Android log at info level under the tag
 * DataStatistics, and does nothing more.
 */
package com.garnolia.info.statistics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service the app reports to, which can't be had here: each event
 * and page is written to the log.
 */
public class DataStatistics {

	private static final String TAG = "DataStatistics";

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	/**
	 * Label and category are wrapped in brackets, so empty values still show as [] in the log
	 * line.
	 */
	public static void onEvent(Context context, String eventId, String label, String category) {
		Log.i(TAG, "event " + eventId + " [" + label + "] [" + category + "]");
	}

	public static void onPageStart(Context context, String pageName) {
		Log.i(TAG, "page " + pageName);
	}
}
