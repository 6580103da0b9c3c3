/*
 * Binds a list of News items to list rows, reusing row views through a holder stored as the view
 * tag. Each bind fills the texts, shows or hides the image and the label name, and formats the
 * time through DateUtil. It also switches the bottom divider so only the last row gets the full
 * line.
 */
package com.garnolia.info.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalor.ad.util.ImageLoaderHelper;
import com.garnolia.info.util.DateUtil;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.common.CheckHelper;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter
{
	private Context context = null;
	private ArrayList<News> newsList = null;
	
	public NewsAdapter(Context context, ArrayList<News> newsList)
	{
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public int getCount()
	{
		return this.newsList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the News; callers needing the item must index the list
		// they passed in.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RaiderHolder holder = null;
		// Views are looked up once per inflated row and cached in the holder. Recycled rows reuse
		// it, so each visibility below is set in both branches; otherwise a recycled row would
		// keep the previous item's state.
		if(convertView == null)
		{
			holder = new RaiderHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.news_adapter_view, null);
			holder.titleTextView = (TextView)convertView.findViewById(R.id.title_textview);
			holder.descTextView = (TextView)convertView.findViewById(R.id.description_textview);
			holder.imageView = (ImageView)convertView.findViewById(R.id.imageview);
			holder.typeTextView = (TextView)convertView.findViewById(R.id.type_textview);
			holder.viewCountTextView = (TextView)convertView.findViewById(R.id.view_count_textview);
			holder.timeTextView = (TextView)convertView.findViewById(R.id.time_textview);
			holder.fullLine = (ImageView)convertView.findViewById(com.bradalor.ad.o.R.id.full_line);
			holder.notFullLine = (ImageView)convertView.findViewById(com.bradalor.ad.o.R.id.not_full_line);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RaiderHolder)convertView.getTag();
		}
		News news = this.newsList.get(position);
		String title = news.getTitle();
		String desc = news.getDescription();
		NewsLabel newsLabel = news.getLabel();
		// An item without a label gets an empty name, which hides the type view below.
		String type = newsLabel==null?"":newsLabel.getName();
		String viewCount = news.getBrowseCount();
		String time = news.getTime();
		String imageUrl = news.getImage();
        if(CheckHelper.isNullOrEmpty(imageUrl))
        {
        	holder.imageView.setVisibility(View.GONE);
        }
        else
        {
        	holder.imageView.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(this.context, imageUrl, holder.imageView);
        }
		
		if(CheckHelper.isNullOrEmpty(type))
		{
			holder.typeTextView.setVisibility(View.GONE);
		}
		else
		{
			holder.typeTextView.setVisibility(View.VISIBLE);
			holder.typeTextView.setText(type);
		}
		holder.titleTextView.setText(title);
		holder.descTextView.setText(desc);
		holder.viewCountTextView.setText(viewCount);
		holder.timeTextView.setText(DateUtil.strToDateFormat(time));
		int size = newsList.size();
		// Only the last row shows the full line. With five items, position 4 shows it and
		// positions 0 to 3 show the shorter line.
		if(position == (size - 1))
		{
			holder.fullLine.setVisibility(View.VISIBLE);
			holder.notFullLine.setVisibility(View.GONE);
		}
		else
		{
			holder.fullLine.setVisibility(View.GONE);
			holder.notFullLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Holds one row's views so getView avoids repeated findViewById calls on recycled rows.
	 */
	class RaiderHolder
	{
		public TextView titleTextView = null;
		public TextView descTextView = null;
		public ImageView imageView = null;
		public TextView typeTextView = null;
		public TextView viewCountTextView = null;
		public TextView timeTextView = null;
		public ImageView fullLine = null;
		public ImageView notFullLine = null;
	}

}
