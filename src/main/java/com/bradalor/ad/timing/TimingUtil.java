/*
 * Converts between millisecond timestamps and "yyyy-MM-dd HH:mm:ss" text, and compares a
 * millisecond timestamp string with the current time cut down to whole seconds. Each method builds
 * its own formatter, so calls share no state.
 */
package com.bradalor.ad.timing;

import android.annotation.SuppressLint;

import com.utils.lib.ss.common.CheckHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimingUtil {

	/**
	 * 时间戳(毫秒)转时间
	 * 
	 * @param ts 毫秒时间戳
	 * @return yyyy-MM-dd HH:mm:ss
	 * @throws Exception
	 */
	public static String timeStamp2Date(String ts) throws Exception {
		// The formatter uses the device's default time zone for both directions.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Non-numeric text makes Long.valueOf throw; format accepts the Number as milliseconds
		// since the epoch.
		Long time = Long.valueOf(ts);
		return sdf.format(time);
	}

	/**
	 * 时间转时间戳
	 * 
	 * @param timeDate yyyy-MM-dd HH:mm:ss
	 * @return 毫秒
	 * @throws Exception
	 */
	public static long date2TimeStamp(String timeDate) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = sdf.parse(timeDate);
		return date.getTime();
	}

	/**
	 * 判断时间戳与当前时间(精确到秒)是否相等
	 */
	public static boolean timeEquals(String ts) {
		boolean result = false;
		// Null or empty input returns false without parsing.
		if (!CheckHelper.isNullOrEmpty(ts)) {
			long tmeStamp = Long.valueOf(ts);
			// Dividing by 1000 and appending "000" drops the milliseconds: 12345 ms becomes 12 and
			// then 12000. So only a timestamp whose millisecond part is zero can ever be equal.
			long cTimeStamp = Long.valueOf((System.currentTimeMillis() / 1000)
					+ "000");
			if (tmeStamp == cTimeStamp) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 判断时间戳是否大于当前时间(精确到秒)
	 */
	public static boolean timeIsGreaterThanNow(String ts) {
		boolean result = false;
		if (!CheckHelper.isNullOrEmpty(ts)) {
			long tmeStamp = Long.valueOf(ts);
			long cTimeStamp = Long.valueOf((System.currentTimeMillis() / 1000)
					+ "000");
			// The comparison is strict and uses the truncated value: if the current second gives
			// 12000, then a ts of 12500 counts as greater.
			if (tmeStamp > cTimeStamp) {
				result = true;
			}
		}
		return result;
	}

}
