/*
 * Parses the server endpoint's JSON into Server records of four strings and returns them sorted by
 * ComparatorServer. The getters hand back the raw strings unchanged, so time stays text in seconds
 * and callers do their own conversion.
 */
package com.garnolia.info.server;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A server of the server endpoint's answer: {"servers":[{"year","time","name","status"}]}, time in
 * seconds and status one of ServerStatus.
 */
public class Server {

	private String year = null;
	private String time = null;
	private String name = null;
	private String status = null;

	public Server(String year, String time, String name, String status) {
		this.year = year;
		this.time = time;
		this.name = name;
		this.status = status;
	}

	/**
	 * Sorted newest year first, as ServerAdapter's year labels expect; a year keeps the answer's
	 * order.
	 */
	public static ArrayList<Server> fromJson(String jsonText) {
		ArrayList<Server> servers = new ArrayList<Server>();
		try {
			JSONObject jo = new JSONObject(jsonText);
			if (!jo.isNull("servers")) {
				JSONArray ja = jo.getJSONArray("servers");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject serverJ = ja.getJSONObject(i);
					servers.add(new Server(serverJ.getString("year"), serverJ.getString("time"),
							serverJ.getString("name"), serverJ.getString("status")));
				}
			}
		} catch (Exception e) {
			// A missing key or bad JSON stops reading at that entry; the entries read before it
			// are kept.
			e.printStackTrace();
		}
		// Sorting runs even after a caught failure, on whatever entries were read;
		// Collections.sort is stable, which is what keeps equal years in the answer's order.
		Collections.sort(servers, new ComparatorServer<Server>());
		return servers;
	}

	public String getYear() {
		return year;
	}

	public String getTime() {
		return time;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}
}
