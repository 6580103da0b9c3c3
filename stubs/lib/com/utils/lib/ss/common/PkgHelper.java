/*
 * Stand-in for the outside utility library com.utils.lib.ss, which no registry serves: only the
 * members this app calls, doing their work on the Android API.
 */
package com.utils.lib.ss.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public class PkgHelper {

	/** Whether the package is installed; false for an empty or unknown name. */
	public static boolean checkInstall(Context context, String pkgName) {
		if (CheckHelper.isNullOrEmpty(pkgName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Starts the launcher activity of an installed package. */
	public static void openAPKByPkgName(Context context, String pkgName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** Whether this app's process is the one in the foreground. */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (context.getPackageName().equals(process.processName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
