/*
 * Shows NewsLabel names as rows. The label whose selected flag is set gets a highlight color, bold
 * text and a visible underline view. Rows are reused through a holder kept as the view tag.
 */
package com.garnolia.info.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.info.DeviceInfo;

import java.util.ArrayList;

public class NewsLabelAdapter extends BaseAdapter
{
	private Context context = null;
	private ArrayList<NewsLabel> newsLabelList = null;
	
	public NewsLabelAdapter(Context context, ArrayList<NewsLabel> newsLabelList)
	{
		this.context = context;
		this.newsLabelList = newsLabelList;
	}

	@Override
	public int getCount()
	{
		return this.newsLabelList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position, not the label.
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
		NewsLabelHolder holder = null;
		if(convertView==null)
		{
			holder = new NewsLabelHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.newslabel_adapter_view, null);
			holder.textView = (TextView)convertView.findViewById(R.id.lable_name_textview);
			holder.lineTextView = (TextView)convertView.findViewById(R.id.line_textview);
			convertView.setTag(holder);
		}
		else
		{
			holder = (NewsLabelHolder)convertView.getTag();
		}
		
		NewsLabel newsLabel = this.newsLabelList.get(position);
		holder.textView.setText(newsLabel.getName());
		ViewGroup.LayoutParams textViewParams = holder.textView.getLayoutParams();
		// Converts the 36 dp height to pixels for the screen density and applies it again on every
		// bind.
		textViewParams.height = DeviceInfo.dip2px(this.context, 36.0F);
		holder.textView.setLayoutParams(textViewParams);
		
		boolean selected = newsLabel.isSelected();
		// Both branches set color, boldness and underline, so a recycled row never keeps the
		// previous label's styling. INVISIBLE keeps the underline's space, so selecting a label
		// does not change the row height.
		if(selected)
		{
			holder.textView.setTextColor(this.context.getResources().getColor(com.bradalor.ad.o.R.color.c1));
			holder.textView.getPaint().setFakeBoldText(true);
			holder.lineTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.textView.setTextColor(this.context.getResources().getColor(com.bradalor.ad.o.R.color.c4));
			holder.textView.getPaint().setFakeBoldText(false);
			holder.lineTextView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Caches the name view and underline view of one row.
	 */
	public class NewsLabelHolder
	{
		public TextView textView = null;
		public TextView lineTextView = null;
	}

}
