/*
 * Converts date strings and epoch-second timestamps into display text: ages, zodiac sign names,
 * clock and calendar formats, days remaining and relative day labels. Most timestamp helpers share
 * one pattern: empty input gives "", and otherwise the seconds value is multiplied by 1000 and
 * formatted with a new SimpleDateFormat in the default time zone. strToDateFormat and parseDate
 * build on strToDateshotYear, splitting its yyyy-MM-dd result and comparing the parts with today's
 * calendar fields. A non-numeric string makes the parsing calls throw NumberFormatException.
 */
package com.garnolia.info.util;

import android.annotation.SuppressLint;

import com.utils.lib.ss.common.CheckHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
    /**
     * Index i names the sign that begins in month i+1 on day constellationEdgeDay[i], so the two
     * arrays must stay aligned at twelve entries each.
     */
    public static final String[] constellationArr = new String[] {"水瓶座","双鱼座","白羊座","金牛座","双子座","巨蟹座","狮子座",
														"处女座","天秤座","天蝎座","射手座","魔羯座" };
    
	public static final int[] constellationEdgeDay = new int[] {20, 19, 21,21, 21, 22, 23, 23, 23, 23, 22, 22 };
	public static String currentAge(String timeStr){
		int age = 0;
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH) + 1 ;
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		if(CheckHelper.isNullOrEmpty(timeStr) || "0".equals(timeStr)){
			return "0";
		}
		// Fewer than three parts after splitting on '-' makes date[1] or date[2] throw
		// ArrayIndexOutOfBoundsException; the empty-part check only catches input like "1--1".
		String[] date = timeStr.split("-");
		if(CheckHelper.isNullOrEmpty(date[0]) || CheckHelper.isNullOrEmpty(date[1]) || CheckHelper.isNullOrEmpty(date[2])){
			return "0";
		}
		int year = Integer.parseInt(date[0]);
		int month = Integer.parseInt(date[1]);
		int day = Integer.parseInt(date[2]);
		// The age starts as the year difference and drops by one if this year's birthday is still
		// ahead. For example, someone born on month 5 day 10 and checked 24 years later on month 5
		// day 9 gets 24 first; the months are equal and the day difference is -1, so the result is
		// 23.
		age = currentYear - year;
		int monthResult = currentMonth - month;
		if(monthResult < 0){
			age = age - 1;
		}else if(monthResult == 0){
			int dayResult = currentDay - day;
			if(dayResult < 0){
				age = age - 1;
			}
		}
		// A birth date in the future would give a negative age, which is clamped to 0.
		if(age < 0){
			age = 0;
		}
		return String.valueOf(age);
	}
	
	/**
	 * 根据日期，判断星座
	 * 
	 * @param strDate
	 */
	public static String date2Constellation(String strDate) {
            // An empty string returns the last sign directly; a null string reaches split and
            // throws NullPointerException.
            if( "".equals(strDate)){
    		return constellationArr[11];
    	}
    	String[] date = strDate.split("-");
    	int year = Integer.parseInt(date[0]);
    	int month = Integer.parseInt(date[1]);
    	int day = Integer.parseInt(date[2]);
    	Calendar time = Calendar.getInstance();
    	time.set(Calendar.YEAR, year);
    	time.set(Calendar.MONTH, month - 1);
    	time.set(Calendar.DAY_OF_MONTH, day);
    	return date2Constellation(time);
        }
    /**
     * 日期转年
     * 
     * @param dateStr
     */
    public static String getYear(String dateStr) {
	if(CheckHelper.isNullOrEmpty(dateStr)){
	    return "";
	}
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
	// Here the value is formatted directly as epoch milliseconds, not multiplied up from seconds
	// as in the helpers below.
	Long time = Long.valueOf(dateStr);
	String dateString = formatter.format(time);
	return dateString;
}
    /**
	 * 根据日期，判断星座
	 * 
	 * @param time
	 */
	public static String date2Constellation(Calendar time) {
		int month = time.get(Calendar.MONTH);
		int day = time.get(Calendar.DAY_OF_MONTH);
		// A day before the month's edge day belongs to the previous month's sign. For example,
		// month index 2 with day 5 is below 21, so the result is index 1. In January before day 20
		// the index becomes -1 and falls through to the last entry.
		if (day < constellationEdgeDay[month]) {
			month = month - 1;
		}
		if (month >= 0) {
			return constellationArr[month];
		}
		// default to return 魔羯  
		return constellationArr[11];
	}
	public static String getCurrentTimeFormatHour(){
	    SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");
	    Date curDate =  new Date();
	    String dateStirng = formatter.format(curDate);
	    return dateStirng;
	}
	public static String strToDateLongHour(String dateStr) {
	    if(CheckHelper.isNullOrEmpty(dateStr)){
		return "";
	    }
	    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
	    long seconds = Long.valueOf(dateStr);
	    long millis = seconds * 1000L;
	    String times = formatter.format(new Date(millis));
	    return times;
	}
	  /**
     * 时间戳转换成时间
     * 
     * @param dateStr
     */
    public static String strToDateLongHHMMSS(String dateStr) {
	if(CheckHelper.isNullOrEmpty(dateStr)){
	    return "";
	}
	SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
	long seconds = Long.valueOf(dateStr);
	long millis = seconds * 1000L;
	String times = formatter.format(new Date(millis));
	return times;
}
    public static String strToDateLongMonth(String dateStr) {
	if(CheckHelper.isNullOrEmpty(dateStr)){
	    return "";
	}
	SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
	long seconds = Long.valueOf(dateStr);
	long millis = seconds * 1000L;
	String times = formatter.format(new Date(millis));
	return times;
}
    public static String strToDateLongYear(String dateStr) {
	if(CheckHelper.isNullOrEmpty(dateStr)){
	    return "";
	}
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	long seconds = Long.valueOf(dateStr);
	long millis = seconds * 1000L;
	String times = formatter.format(new Date(millis));
	return times;
}
    /**
     * 判断日期是否是今天
     * @param dateStr
     * @return true,false
     */
    public static boolean equelsDay(String dateStr){
	String day = strToDateshotYear(dateStr);
	// Today's seconds go through the same formatter, so both sides are compared as yyyy-MM-dd text
	// in one time zone; empty input gives "" and so returns false.
	String currentDay = strToDateshotYear(System.currentTimeMillis()/1000 + "");
	return day.equals(currentDay);
    }
    public static String strToDateshotYear(String dateStr) {
	if(CheckHelper.isNullOrEmpty(dateStr)){
	    return "";
	}
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	long seconds = Long.valueOf(dateStr);
	long millis = seconds * 1000L;
	String times = formatter.format(new Date(millis));
	return times;
}
    public static String strToDateshotMonth(String dateStr) {
	if(CheckHelper.isNullOrEmpty(dateStr)){
	    return "";
	}
	SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
	long seconds = Long.valueOf(dateStr);
	long millis = seconds * 1000L;
	String times = formatter.format(new Date(millis));
	return times;
}
    
    public static String timeLeft(String dateStr){
	if(CheckHelper.isNullOrEmpty(dateStr)){
	    return "";
	}
	// Only a 10-character value, the length of current epoch seconds, is accepted; anything else
	// returns "".
	if(dateStr.length() != 10){
	    return "";
	}
	long time = Long.valueOf(dateStr);
	long currentTime = System.currentTimeMillis()/1000;
	if(time < currentTime){
	    return "0";
	}else{
	    long dayAsSeconds = 86400; // 24 * 60 *60
	    // Integer division drops any part of a day, so 1.9 days left (164160 s) gives "1".
	    long diffValue = (time - currentTime)/dayAsSeconds;
	    return diffValue + "";
	}
    }
    public static String strToDateFormat(String dateStr) {
    	String timeformat = "";
    	if(CheckHelper.isNullOrEmpty(dateStr)){
    	    return timeformat;
    	}
    	Calendar calendar = Calendar.getInstance();
    	int currentYear = calendar.get(Calendar.YEAR);
    	int currentMonth = calendar.get(Calendar.MONTH) + 1 ;
    	int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    	String[] date = strToDateshotYear(dateStr).split("-");
    	if(date.length < 3){
    		return timeformat;
    	}
    	String oYear = date[0];
    	String oMonth = date[1];
    	String oDay = date[2];

    	if(CheckHelper.isNullOrEmpty(oYear) || CheckHelper.isNullOrEmpty(oMonth) || CheckHelper.isNullOrEmpty(oDay)){
    		return timeformat;
    	}
    	int year = Integer.parseInt(oYear);
    	int month = Integer.parseInt(oMonth);
    	int day = Integer.parseInt(oDay);
    	
    	// Any earlier year shows the full date. A later year fails both this test and the
    	// same-year check below, so it shows month and day.
    	if((currentYear - year) > 0){
    		timeformat = strToDateshotYear(dateStr);
    	}else{
	    	if ( (currentYear - year)==0 && (currentMonth - month)==0){
	    	    
	    	    // Within the same month the day difference picks the label. A difference of 3 or
	    	    // more shows month-day, 2 and 1 show a day-before prefix with the time, and 0
	    	    // shows only the time. A negative difference, meaning a later day, leaves "".
	    	    if ((2 < (currentDay - day))){
	    		timeformat = strToDateshotMonth(dateStr);
	    		
	    	    }else if ((2 == (currentDay - day))){
	    		timeformat = "前天" + "  " + strToDateLongHour(dateStr);
	    		
	    	    }else if ((1 == (currentDay - day))){
	    		timeformat = "昨天" + "  " + strToDateLongHour(dateStr);
	    	    }else if (((currentDay - day))==0) {
	    		timeformat = strToDateLongHour(dateStr);
	    	    }
	    	    
	    	}else{
	    		// The same year but a different month shows month and day, whatever the gap in
	    		// days.
	    		timeformat = strToDateshotMonth(dateStr);
	    	}
    	}
    	return timeformat;
    }
    
    /**
     * These are the marker values parseDate returns for today, one day back, two days back and
     * anything older. They are public and not final, so callers can replace them before use.
     */
    public static String one = "aa";
    public static String two = "bb";
    public static String three = "cc";
    public static String more = "dd";
    /**
     * Uses the same date buckets as strToDateFormat but returns one of the marker fields instead
     * of formatted text; a later day in the current month returns "".
     */
    public static String parseDate(String dateStr) {
    	String timeformat = "";
    	if(CheckHelper.isNullOrEmpty(dateStr)){
    	    return timeformat;
    	}
    	Calendar calendar = Calendar.getInstance();
    	int currentYear = calendar.get(Calendar.YEAR);
    	int currentMonth = calendar.get(Calendar.MONTH) + 1 ;
    	int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    	String[] date = strToDateshotYear(dateStr).split("-");
    	if(date.length < 3){
    		return timeformat;
    	}
    	String oYear = date[0];
    	String oMonth = date[1];
    	String oDay = date[2];

    	if(CheckHelper.isNullOrEmpty(oYear) || CheckHelper.isNullOrEmpty(oMonth) || CheckHelper.isNullOrEmpty(oDay)){
    		return timeformat;
    	}
    	int year = Integer.parseInt(oYear);
    	int month = Integer.parseInt(oMonth);
    	int day = Integer.parseInt(oDay);
    	
    	if((currentYear - year) > 0){
    		timeformat = more;
    	}else{
	    	if ( (currentYear - year)==0 && (currentMonth - month)==0){
	    	    
	    	    if ((2 < (currentDay - day))){
	    		timeformat = more;
	    		
	    	    }else if ((2 == (currentDay - day))){
	    		timeformat = three;
	    		
	    	    }else if ((1 == (currentDay - day))){
	    		timeformat = two;
	    	    }else if (((currentDay - day))==0) {
	    		timeformat = one;
	    	    }
	    	    
	    	}else{
	    		timeformat = more;
	    	}
    	}
    	return timeformat;
        }
}
