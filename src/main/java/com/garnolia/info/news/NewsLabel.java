/*
 * Models a news category with an id and a display name. Labels are parsed from the newsType array
 * of the news JSON and passed between components as a Parcelable. The selected flag is view state
 * read by NewsLabelAdapter and is not written to the parcel.
 */
package com.garnolia.info.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsLabel implements Parcelable
{
	
	public static final Parcelable.Creator<NewsLabel> CREATOR = new Creator<NewsLabel>()
	{

		@Override
		public NewsLabel createFromParcel(Parcel source)
		{
			return new NewsLabel(source);
		}

		@Override
		public NewsLabel[] newArray(int size)
		{
			return new NewsLabel[size];
		}
	};
	
	private String id = null;
	private String name = null;
	private boolean selected = false;

	public NewsLabel(Parcel parcel)
	{
		this.id = parcel.readString();
		this.name = parcel.readString();
	}
	
	public NewsLabel(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	/**
	 * Keys labels by id, and a repeated id keeps the later entry. If an element is malformed, the
	 * labels read before it are returned.
	 */
	public static HashMap<String, NewsLabel> fromJsonObject(JSONArray labelArray)
	{
		HashMap<String, NewsLabel> labelMap = new HashMap<String, NewsLabel>();
		
		try 
		{
			int size = labelArray.length();
			for(int i=0; i<size; i++)
			{
				JSONObject lableJsonObject = labelArray.getJSONObject(i);
				String id = lableJsonObject.getString("id");
				String name = lableJsonObject.getString("name");
				NewsLabel newsLabel = new NewsLabel(id, name);
				labelMap.put(id, newsLabel);
			}
			return labelMap;
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return labelMap;
	}
	
	/**
	 * Keeps array order and duplicates. A missing or null newsType key, or text that does not
	 * parse, gives an empty list.
	 */
	public static ArrayList<NewsLabel> fromJson(String labelJson)
	{
		ArrayList<NewsLabel> newsLabelList = new ArrayList<NewsLabel>();
		
		try 
		{
			JSONObject newsJsonObject = new JSONObject(labelJson);
			if(!newsJsonObject.isNull("newsType"))
			{
				JSONArray labelArray = newsJsonObject.getJSONArray("newsType");
				int size = labelArray.length();
				for(int i=0; i<size; i++)
				{
					JSONObject lableJsonObject = labelArray.getJSONObject(i);
					String id = lableJsonObject.getString("id");
					String name = lableJsonObject.getString("name");
					NewsLabel newsLabel = new NewsLabel(id, name);
					newsLabelList.add(newsLabel);
				}
				return newsLabelList;
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return newsLabelList;
	}
	
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * Requires both id and name to match. A null id or null name on the other label makes the
	 * result false.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o instanceof NewsLabel)
		{
			NewsLabel that = (NewsLabel)o;
			boolean idEquals = that.getId()==null?false:that.getId().equals(this.getId());
			boolean nameEquals = that.getName()==null?false:that.getName().equals(this.getName());
			return idEquals&&nameEquals;
		}
		return false;
	}
	
	@Override
	public int hashCode()
	{
		return this.id.hashCode() * this.name.hashCode() * 123421;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes id then name, the order the parcel constructor reads them. selected is left out, so a
	 * rebuilt copy comes back unselected.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.id);
		dest.writeString(this.name);
	}

}
