/*
 * Hands the test download to the ThreadPool and returns at once; progress and results reach the
 * caller through the netWorkSpeedInfo object it passed in.
 */
package com.garnolia.info.speed;

import com.utils.lib.ss.common.ThreadPool;

/**
 * Starts the speed test: downloads the test file on the ThreadPool, so that ReadFile fills
 * netWorkSpeedInfo while SpeedActivity reads it.
 */
public class SpeedHelper {

	public static void start(final String url, final NetWorkSpeedInfo netWorkSpeedInfo) {
		ThreadPool.add(new Runnable() {
			public void run() {
				ReadFile.getFileFromUrl(url, netWorkSpeedInfo);
			}
		});
	}
}
