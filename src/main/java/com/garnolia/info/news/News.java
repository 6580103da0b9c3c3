/*
 * Models a news item that can be built from JSON and passed between Android components as a
 * Parcelable. fromJson parses a payload holding a label array and a news array. It rebuilds the
 * static label map and label list shared by all callers, and links each item to the label whose id
 * equals the item's type. getCollectNews gets the saved ids and the cached JSON from NewsDbHelper
 * and reparses the cache, which refreshes those static tables. It keeps the saved items and may
 * add the home page item. Equality and hashing use only the id.
 */
package com.garnolia.info.news;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garnolia.info.homepage.HomeInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class News implements Parcelable
{
	
	public static final Parcelable.Creator<News> CREATOR = new Creator<News>()
			{

				@Override
				public News createFromParcel(Parcel source)
				{
					return new News(source);
				}

				@Override
				public News[] newArray(int size)
				{
					return new News[size];
				}
	};
	
	/**
	 * Maps label id to label and is shared by all instances. fromJson replaces its contents, and
	 * getCollectNews reads it after its own fromJson call to label the home page item.
	 */
	private static HashMap<String, NewsLabel> labelMap = new HashMap<String, NewsLabel>();
	/**
	 * Holds labels in the order they first appear among parsed items, with no repeats.
	 */
	private static ArrayList<NewsLabel> labelList = new ArrayList<NewsLabel>();
	
	private String id = null;
	private String gameId = null;
	private String title = null;
	private String description = null;
	private String image = null;
	private String browseCount = null;
	private String url = null;
	private String type = null;
	private String time = null;
	private NewsLabel label = null;
	
	/**
	 * Reads fields in the order writeToParcel writes them, with url after type and time rather
	 * than in declaration order. Changing one side alone shifts every later field.
	 */
	public News(Parcel parcel)
	{
		this.id = parcel.readString();
		this.gameId = parcel.readString();
		this.title = parcel.readString();
		this.description = parcel.readString();
		this.image = parcel.readString();
		this.browseCount = parcel.readString();
		this.type = parcel.readString();
		this.time = parcel.readString();
		this.url = parcel.readString();
		this.label = parcel.readParcelable(this.getClass().getClassLoader());
	}
	
	public News(String id, String gameId, String title, String description, String image, String browseCount, String url, String type, String time, NewsLabel label)
	{
		this.id = id;
		this.gameId = gameId;
		this.title = title;
		this.description = description;
		this.image = image;
		this.browseCount = browseCount;
		this.url = url;
		this.type = type;
		this.time = time;
		this.label = label;
	}
	
	/**
	 * Skips a newsType or news key that is missing or JSON null. If an item lacks any of the nine
	 * fields, parsing stops and the items built so far are returned, so a bad payload gives a
	 * partial or empty list rather than an exception.
	 */
	public static ArrayList<News> fromJson(String newsJson)
	{
		ArrayList<News> newsList = new ArrayList<News>();
		try
		{
			JSONObject newsJsonObject = new JSONObject(newsJson);
			// Clearing happens only after the text parses as a JSON object; if that parse fails,
			// the tables keep the previous call's labels.
			labelMap.clear();
			labelList.clear();
			if(!newsJsonObject.isNull("newsType"))
			{
				JSONArray labelArray = newsJsonObject.getJSONArray("newsType");
				labelMap.putAll(NewsLabel.fromJsonObject(labelArray));
			}
			if(!newsJsonObject.isNull("news"))
			{
				JSONArray newsArray = newsJsonObject.getJSONArray("news");
				int size = newsArray.length();
				for(int i=0; i<size; i++)
				{
					JSONObject newJsonObject = newsArray.getJSONObject(i);
					String id = newJsonObject.getString("id");
			        String gameId = newJsonObject.getString("game_id");
			        String title = newJsonObject.getString("title");
			        String description = newJsonObject.getString("description");
			        String image = newJsonObject.getString("image");
			        String browseCount = newJsonObject.getString("browse_count");
			        String url = newJsonObject.getString("url");
			        String type = newJsonObject.getString("type");
			        String time = newJsonObject.getString("time");
			        // Looks up the item's type as a label id. For example, type "3" with labels
			        // keyed "1" and "3" gets the label with id "3". With no match the label stays
			        // null and the item adds nothing to labelList.
			        NewsLabel label = labelMap.get(type);
			        News news = new News(id, gameId, title, description, image, browseCount, url, type, time, label);
			        newsList.add(news);
			        // contains uses NewsLabel.equals, which compares id and name, so items sharing
			        // a label add it once.
			        if(label!=null && !labelList.contains(label))
			        {
			        	labelList.add(label);
			        }
				}
				return newsList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newsList;
	}
	
	/**
	 * Builds one item with no label; returns null if any field is missing.
	 */
	public static News fromJsonObject(JSONObject newsJsonObject)
	{
		ArrayList<News> newsList = new ArrayList<News>();
		try
		{
				String id = newsJsonObject.getString("id");
			    String gameId = newsJsonObject.getString("game_id");
			    String title = newsJsonObject.getString("title");
			    String description = newsJsonObject.getString("description");
			    String image = newsJsonObject.getString("image");
			    String browseCount = newsJsonObject.getString("browse_count");
			    String url = newsJsonObject.getString("url");
			    String type = newsJsonObject.getString("type");
			    String time = newsJsonObject.getString("time");
			    News news = new News(id, gameId, title, description, image, browseCount, url, type, time, null);
			    newsList.add(news);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newsList.isEmpty()?null:newsList.get(0);
	}
	
	/**
	 * Returns saved items in cache order, then possibly the home page item. Returns an empty list
	 * without reading the cache when nothing is saved.
	 */
	public static ArrayList<News> getCollectNews(Context context)
	{
		ArrayList<News> newsList = new ArrayList<News>();
		ArrayList<String> newIds = NewsDbHelper.getCollectNewIds(context);
		if(newIds.isEmpty())
		{
			return newsList;
		}
		String jsonNew = NewsDbHelper.getNews(context);
		ArrayList<News> oldNews = News.fromJson(jsonNew);
		int size = oldNews.size();
		for(int i=0; i<size; i++)
		{
			News news = oldNews.get(i);
			if(newIds.contains(news.getId()))
			{
				newsList.add(news);
			}
		}
		
		News homePageNews = HomeInfo.getHomePageNews(context);
		// contains compares by id, so the home page item is skipped when the cache already
		// supplied that id.
		if(homePageNews!=null && !newsList.contains(homePageNews))
		{
			String type = homePageNews.getType();
			if(type!=null)
			{
				// The label is set before the saved-id check, so it is attached even when the item
				// is not added.
				NewsLabel label = labelMap.get(type);
				homePageNews.setLabel(label);
			}
			String hNewId = homePageNews.getId();
			if(hNewId!=null && newIds.contains(hNewId))
			{
				newsList.add(homePageNews);
			}
		}
		
		return newsList;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getGameId()
	{
		return gameId;
	}

	public void setGameId(String gameId)
	{
		this.gameId = gameId;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getBrowseCount()
	{
		return browseCount;
	}

	public void setBrowseCount(String browseCount)
	{
		this.browseCount = browseCount;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}
	
	public NewsLabel getLabel()
	{
		return label;
	}

	public void setLabel(NewsLabel label)
	{
		this.label = label;
	}
	
	
	
	public static ArrayList<NewsLabel> getLabelList() {
		return labelList;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o instanceof News)
		{
			return ((News) o).getId().equals(this.id);
		}
		return super.equals(o);
	}
	
	@Override
	public int hashCode()
	{
		// Derived only from the id, so it agrees with equals for list and set lookups.
		return this.id.hashCode()*123012;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.id);
		dest.writeString(this.gameId);
		dest.writeString(this.title);
		dest.writeString(this.description);
		dest.writeString(this.image);
		dest.writeString(this.browseCount);
		dest.writeString(this.type);
		dest.writeString(this.time);
		dest.writeString(this.url);
		dest.writeParcelable(this.label, PARCELABLE_WRITE_RETURN_VALUE);
	}

}
