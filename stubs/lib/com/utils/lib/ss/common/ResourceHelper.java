/*
 * Stand-in for the outside utility library com.utils.lib.ss, which no registry serves: only the
 * members this app calls, doing their work on the Android API.
 */
package com.utils.lib.ss.common;

import android.content.Context;

/** The id of a resource found by its name in the app's own package; 0 when there is none. */
public class ResourceHelper {

	public static int findDrawable(Context context, String name) {
		return find(context, name, "drawable");
	}

	public static int findLayout(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int findViewId(Context context, String name) {
		return find(context, name, "id");
	}

	public static int findAnim(Context context, String name) {
		return find(context, name, "anim");
	}

	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
