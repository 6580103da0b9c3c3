/*
 * Stand-in for the outside utility library com.utils.lib.ss, which no registry serves: only the
 * members this app calls, doing their work on the Android API.
 */
package com.utils.lib.ss.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapHelper {

	/** Writes the bitmap into FileHelper's image folder under the name (JPEG for .jpg, else PNG). */
	public static boolean saveBmpToFile(Bitmap bitmap, String name) {
		if (bitmap == null) {
			return false;
		}
		File file = FileHelper.getImageFile(name);
		file.getParentFile().mkdirs();
		String lower = name.toLowerCase();
		Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
				? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(format, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
