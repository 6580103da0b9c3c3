/*
 * Integer codes for the app's content view kinds, numbered 1 through 9 with no repeats, so they
 * can be compared or used as switch cases.
 */
package com.garnolia.info.common;

public class ViewId {
	public static final int NEWS = 1;
	
	public static final int RAIDER = 2;
	
	public static final int VIDEO = 3;
	
	public static final int ALBUM = 4;
	
	public static final int CODE = 5;
	
	public static final int GIFT = 6;
	
	public static final int TOOLS = 7;
	
	public static final int HOME_PAGE = 8;
	
	public static final int SERVER = 9;
}
