/*
 * Parses the video endpoint's JSON into Videos holding id, title and image as strings; a missing
 * or null videos key gives an empty list.
 */
package com.garnolia.info.video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A video of the video endpoint's answer: {"videos":[{"id","title","image"}]}. Its play address is
 * asked by id when it is tapped.
 */
public class Videos {
    private String id = null;
    private String title = null;
    private String image = null;

    public Videos(String id, String title, String image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public static ArrayList<Videos> fromJson(String jsonText) {
        ArrayList<Videos> videos = new ArrayList<Videos>();
        try {
            JSONObject jo = new JSONObject(jsonText);
            if (!jo.isNull("videos")) {
                JSONArray ja = jo.getJSONArray("videos");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject videoJ = ja.getJSONObject(i);
                    videos.add(new Videos(videoJ.getString("id"), videoJ.getString("title"), videoJ.getString("image")));
                }
            }
        } catch (Exception e) {
            // Bad JSON or a missing field in any entry ends parsing there; the entries read before
            // it are still returned, so the list can be partial.
            e.printStackTrace();
        }
        return videos;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
