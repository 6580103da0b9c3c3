/*
 * Stand-in for the outside utility library com.utils.lib.ss, which no registry serves: only the
 * members this app calls, doing their work on the Android API.
 */
package com.utils.lib.ss.common;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/** A download folder and an image folder under external storage. */
public class FileHelper {

	private static final String DOWNLOAD_DIR = "download_apk";

	private static final String IMAGE_DIR = "ad_images";

	public static File getDownApkDirFile() {
		return new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR);
	}

	/** Creates the folder when missing and the file in it, empty, in place of any older one. */
	public static File createFile(File dir, String name) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		file.delete();
		file.createNewFile();
		return file;
	}

	/** Deletes every file of the download folder. */
	public static void deleteDownApkDirFile() {
		File[] files = getDownApkDirFile().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	public static boolean imageExist(String name) {
		return getImageFile(name).exists();
	}

	public static File getImageFile(String name) {
		return new File(new File(Environment.getExternalStorageDirectory(), IMAGE_DIR), name);
	}
}
