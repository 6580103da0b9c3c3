/*
 * Holds one comment entry: user id, game id, name, image and text. fromJson reads the
 * "game_comment" array of a response object and hands it to fromJsonArray, which maps each element
 * to a Person. initSpecialPersons instead builds five entries that carry only a drawable image
 * reference. Parsing errors are printed, never thrown.
 */
package com.garnolia.info.config;

import com.draralin.android.self.koudaiyaoguai.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Person {
	private String uid = null;
	
	private String gameId = null;
	
	private String name = null;
	
	private String image = null;
	
	private String content = null;
	
	public Person() {
		
	}
	
	public Person(String uid,String gameId,String name,String image,String content) {
		this.uid = uid;
		this.gameId = gameId;
		this.name = name;
		this.image = image;
		this.content = content;
	}
	
	/**
	 * Returns an empty list when the text is not valid JSON or "game_comment" is absent or JSON
	 * null; isNull covers both of the last two.
	 */
	public static ArrayList<Person> fromJson(String jsonContent) {
		JSONObject jsonObject = null;
		
		ArrayList<Person> persons = new ArrayList<Person>();
		try {
			jsonObject = new JSONObject(jsonContent);
			
			if (!jsonObject.isNull("game_comment")) {
				JSONArray jsonArray = jsonObject.getJSONArray("game_comment");
				persons.addAll(fromJsonArray(jsonArray));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return persons;
	}
	
	/**
	 * getString throws if any of the five keys is missing, and the single try around the loop then
	 * ends parsing. For example, if the element at index 2 of 4 lacks "name", only elements 0 and
	 * 1 are returned.
	 */
	public static ArrayList<Person> fromJsonArray(JSONArray jsonArray) {

		JSONObject jsonObject = null;
		
		ArrayList<Person> persons = new ArrayList<Person>();
		
		try {
			int length = jsonArray.length();

			for (int i = 0; i < length; ++i) {
				jsonObject = jsonArray.getJSONObject(i);
				
				String uid = jsonObject.getString("uid");
				String gameId = jsonObject.getString("game_id");
				String name = jsonObject.getString("name");
				String image = jsonObject.getString("image");
				String content = jsonObject.getString("content");
				
				Person person = new Person(uid, gameId, name, image, content);
				persons.add(person);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return persons;
	}
	
	public static ArrayList<Person> initSpecialPersons() {
		
		ArrayList<Person> persons = new ArrayList<Person>();
		
		// One entry per case 0 to 4. The default branch is never reached because index stays below
		// 5; it would leave the image empty.
		int mospaceSize = 5;
		
		for (int index = 0; index < mospaceSize; ++index) {
			String image = "";
			switch (index) {
			case 0:
				image = "drawable://" + R.drawable.special_person_img_1;
				break;
			case 1:
				image = "drawable://" + R.drawable.special_person_img_2;
				break;
			case 2:
				image = "drawable://" + R.drawable.special_person_img_3;
				break;
			case 3:
				image = "drawable://" + R.drawable.special_person_img_4;
				break;
			case 4:
				image = "drawable://" + R.drawable.special_person_img_5;
				break;
			default:
				break;
			}
			// uid, gameId, name and content stay null on these entries.
			Person person = new Person();
			person.setImage(image);
			persons.add(person);
		}
		return persons;
	}
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
