/*
 * Reads a named text file from the app's assets and returns its contents as one string. The two
 * public methods only choose the config or menu file name and share one private reader.
 */
package com.garnolia.info.config;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigHelper {

	private static final String CONFIG_FILE = "configfile";
	
	private static final String MENU_FILE = "menu";
	
	public static String getConfigString(Context context) {
		return getConfigString(context,CONFIG_FILE);
	}
	
	public static String getMenuJson(Context context) {
		return getConfigString(context, MENU_FILE);
	}
	
	/**
	 * Lines are joined with no separator because readLine drops line endings. On any failure the
	 * error is printed and whatever was read so far is returned, so a missing asset yields an
	 * empty string.
	 */
	private static String getConfigString(Context context,String fileName) {
		InputStream in = null;
		StringBuilder sb = new StringBuilder();
		try {
			in = context.getResources().getAssets().open(fileName);

			BufferedReader reader = new BufferedReader(new InputStreamReader(in,
					"utf-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
