/*
 * Turns the album endpoint's JSON into Album objects and records the answer's labels in a static
 * list, so one fromJson call yields both the album list and, through getLabelList, the label tabs.
 * Albums travel between components as Parcelables, written and read field by field in one fixed
 * order. The label list is shared by all callers and is replaced whenever the outer object parses.
 */
package com.garnolia.info.picture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An album of the album endpoint's answer: {"labels":[{"id","name"}],"albums":[{"id","title",
 * "subtitle","icon","url","type"}]}, where type is the id of the album's label and label "999"
 * stands for all albums.
 */
public class Album implements Parcelable {
    public static final Parcelable.Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    /**
     * The labels of the last answer that fromJson read, in the answer's order.
     */
    private static ArrayList<AlbumLabel> labelList = new ArrayList<AlbumLabel>();

    private String id = null;
    private String title = null;
    private String subtitle = null;
    private String icon = null;
    private String url = null;
    private String type = null;

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; changing one side
     * without the other swaps fields between albums.
     */
    public Album(Parcel source) {
        this.id = source.readString();
        this.title = source.readString();
        this.subtitle = source.readString();
        this.icon = source.readString();
        this.url = source.readString();
        this.type = source.readString();
    }

    public Album(String id, String title, String subtitle, String icon, String url, String type) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.url = url;
        this.type = type;
    }

    /**
     * Bad JSON or a missing key in any label or album throws and is caught, so the result holds
     * the albums read before the failure, and is empty when the text does not parse at all.
     */
    public static ArrayList<Album> fromJson(String jsonText) {
        ArrayList<Album> albums = new ArrayList<Album>();

        try {
            JSONObject jo = new JSONObject(jsonText);
            // Cleared only after the text parses, so unparsable text leaves the previous answer's
            // labels in place, while a valid answer without labels leaves the list empty.
            labelList.clear();
            if (!jo.isNull("labels")) {
                JSONArray labelArray = jo.getJSONArray("labels");
                for (int i = 0; i < labelArray.length(); i++) {
                    JSONObject labelJ = labelArray.getJSONObject(i);
                    labelList.add(new AlbumLabel(labelJ.getString("id"), labelJ.getString("name")));
                }
            }
            if (!jo.isNull("albums")) {
                JSONArray ja = jo.getJSONArray("albums");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject albumJ = ja.getJSONObject(i);
                    albums.add(new Album(albumJ.getString("id"), albumJ.getString("title"), albumJ.getString("subtitle"),
                            albumJ.getString("icon"), albumJ.getString("url"), albumJ.getString("type")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return albums;
    }

    public static ArrayList<AlbumLabel> getLabelList() {
        // Returns the static list itself, so a change by one caller, such as a label's selected
        // flag, is seen by every other caller until the next fromJson.
        return labelList;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.icon);
        dest.writeString(this.url);
        dest.writeString(this.type);
    }
}
