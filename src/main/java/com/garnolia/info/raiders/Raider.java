/*
 * Holds one raider entry and turns server JSON into lists of them, attaching each entry's label
 * from a label table sent alongside. fromJson parses the whole payload and rebuilds two static
 * caches, labelMap and labelList. getLabelList and getCollectRaiders read these caches, so their
 * contents reflect the most recent successful fromJson call. getCollectRaiders filters the stored
 * raider JSON by saved ids and may add the home page raider. Entries travel between components as
 * Parcelables, and equality and hashing depend on id alone.
 */
package com.garnolia.info.raiders;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garnolia.info.homepage.HomeInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Raider implements Parcelable {
    private String id = null;
    private String gameId = null;
    private String title = null;
    private String description = null;
    private String image = null;
    private String browseCount = null;
    private String url = null;
    private String labelId = null;
    private String time = null;
    private RaidersLabel label = null;

    /**
     * Maps label id to label, filled from the last parsed "labels" array; it is shared by every
     * Raider and cleared at the start of each fromJson call.
     */
    private static HashMap<String, RaidersLabel> labelMap = new HashMap<String, RaidersLabel>();
    /**
     * Distinct labels actually used by the raiders of the last fromJson call, in order of first
     * use.
     */
    private static ArrayList<RaidersLabel> labelList = new ArrayList<RaidersLabel>();

    /**
     * constructor by parcel
     *
     * @param source
     */
    public Raider(Parcel source) {
        this.id = source.readString();
        this.gameId = source.readString();
        this.title = source.readString();
        this.description = source.readString();
        this.image = source.readString();
        this.browseCount = source.readString();
        this.labelId = source.readString();
        this.time = source.readString();
        this.url = source.readString();
        // Fields are read in the exact order writeToParcel writes them, with url after time;
        // changing one order without the other shifts every value.
        this.label = source.readParcelable(getClass().getClassLoader());
    }

    public Raider(String id, String gameId, String title,
                  String description, String image, String browseCount, String url,
                  String labelId, String time, RaidersLabel label) {
        this.id = id;
        this.gameId = gameId;
        this.title = title;
        this.description = description;
        this.image = image;
        this.browseCount = browseCount;
        this.url = url;
        this.labelId = labelId;
        this.time = time;
        this.label = label;
    }

    public static ArrayList<Raider> fromJson(String jsonText) {
        ArrayList<Raider> raiders = new ArrayList<Raider>();

        try {
            JSONObject jo = new JSONObject(jsonText);
            // Clearing happens only after the JSON object parses, so an unparseable string leaves
            // the previous caches in place.
            labelMap.clear();
            labelList.clear();
            if (!jo.isNull("labels")) {
                JSONArray labelArray = jo.getJSONArray("labels");
                labelMap.putAll(RaidersLabel.fromJsonObject(labelArray));
            }
            if (!jo.isNull("raiders")) {
                JSONArray ja = jo.getJSONArray("raiders");
                int length = ja.length();
                for (int i = 0; i < length; i++) {
                    JSONObject raiderJ = ja.getJSONObject(i);
                    String id = raiderJ.getString("id");
                    String gameId = raiderJ.getString("game_id");
                    String title = raiderJ.getString("title");
                    String description = raiderJ.getString("description");
                    String image = raiderJ.getString("image");
                    String browseCount = raiderJ.getString("browse_count");
                    String url = raiderJ.getString("url");
                    String labelId = raiderJ.getString("lid");
                    String time = raiderJ.getString("time");
                    // An unknown or missing label id gives a null label; the raider is still
                    // added, and only non-null labels go into labelList, without repeats.
                    RaidersLabel labelTmp = labelMap.get(labelId);
                    Raider raiderTmp = new Raider(id, gameId, title, description, image, browseCount, url, labelId, time, labelTmp);
                    raiders.add(raiderTmp);
                    if (labelTmp != null&&!labelList.contains(labelTmp)) {
                        labelList.add(labelTmp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return raiders;
    }

    /**
     * Builds a raider without a label, returning null when any required key is missing or cannot
     * be read as a string.
     */
    public static Raider fromJsonObject(JSONObject rJ) {
        ArrayList<Raider> raiders = new ArrayList<Raider>();
        try {
            String id = rJ.getString("id");
            String gameId = rJ.getString("game_id");
            String title = rJ.getString("title");
            String description = rJ.getString("description");
            String image = rJ.getString("image");
            String browseCount = rJ.getString("browse_count");
            String url = rJ.getString("url");
            String labelId = rJ.getString("lid");
            String time = rJ.getString("time");
            Raider raider = new Raider(id, gameId, title, description, image, browseCount, url, labelId, time, null);
            raiders.add(raider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return raiders.isEmpty() ? null : raiders.get(0);
    }

    public static ArrayList<Raider> getCollectRaiders(Context context) {
        ArrayList<Raider> raiders = new ArrayList<Raider>();
        ArrayList<String> raiderIds = RaidersDbHelper.getCollectRaiderIds(context);
        if (!raiderIds.isEmpty()) {
            // This fromJson call also overwrites the static label caches, which the home raider
            // lookup below then uses.
            String rs = RaidersDbHelper.getRaiders(context);
            ArrayList<Raider> allRaiders = fromJson(rs);
            int size = allRaiders.size();
            for (int i = 0; i < size; i++) {
                Raider r = allRaiders.get(i);
                if (raiderIds.contains(r.getId())) {
                    raiders.add(r);
                }
            }
            // Example: saved ids ["3","7"] and stored raiders 1 to 5 yield raider 3; a home raider
            // with id 7 is not in that list, so it gets its label from labelMap and is appended,
            // giving [3, 7].
            Raider homeRaider = HomeInfo.getHomePageRaiders(context);
            // The contains check uses equals, so it compares by id only.
            if(homeRaider!=null&&!raiders.contains(homeRaider)){
                String lableId = homeRaider.getLabelId();
                if(lableId!=null){
                    homeRaider.setLabel(labelMap.get(lableId));
                }
                String hRaiderId  = homeRaider.getId();
                if(hRaiderId!=null&&raiderIds.contains(hRaiderId)){
                    raiders.add(homeRaider);
                }
            }
        }
        return raiders;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public RaidersLabel getLabel() {
        return label;
    }

    public void setLabel(RaidersLabel label) {
        this.label = label;
    }

    /**
     * Returns the live static list, not a copy, so callers see it change on the next fromJson
     * call.
     */
    public static ArrayList<RaidersLabel> getLabelList() {
        return labelList;
    }

    @Override
    public boolean equals(Object o) {
        // Two raiders are equal when their ids are equal, whatever their other fields hold.
        return o instanceof Raider ? ((Raider) o).getId().equals(id) : false;
    }

    @Override
    public int hashCode() {
        // Derived from id alone so that it agrees with equals.
        return id.hashCode() * 12021;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.gameId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.browseCount);
        dest.writeString(this.labelId);
        dest.writeString(this.time);
        dest.writeString(this.url);
        // The label is written as a nested Parcelable and read back in the parcel constructor with
        // this class's class loader.
        dest.writeParcelable(this.label, PARCELABLE_WRITE_RETURN_VALUE);
    }

    public static final Creator<Raider> CREATOR = new Creator<Raider>() {
        @Override
        public Raider createFromParcel(Parcel source) {
            return new Raider(source);
        }

        @Override
        public Raider[] newArray(int size) {
            return new Raider[size];
        }
    };
}
