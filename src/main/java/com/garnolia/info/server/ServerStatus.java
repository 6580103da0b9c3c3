package com.garnolia.info.server;

/**
 * Status codes are strings and ServerAdapter matches them with equals.
 */
public class ServerStatus{
	static public String WILL_OPEN = "1";
	static public String HAS_OPENED = "2";
	static public String OPENNING_NOW = "3";
}
