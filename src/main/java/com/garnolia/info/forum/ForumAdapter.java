/*
 * Binds a list of Forum entries, owned by the caller, to list rows, showing each entry's icon,
 * title and click count. The list is held by reference and read on every call, so entries the
 * caller adds appear once it calls notifyDataSetChanged. Rows are recycled through a holder kept
 * in each row's tag, and the last row gets a different separator image from the rest.
 */
package com.garnolia.info.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalor.ad.util.ImageLoaderHelper;
import com.bradalor.ad.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.draralin.android.self.koudaiyaoguai.R;

import java.util.ArrayList;

public class ForumAdapter extends BaseAdapter {
	
	private Context context = null;
	private ArrayList<Forum> forumList = null;
	private DisplayImageOptions displayImageOptions = null;
	

	public ForumAdapter(Context context, ArrayList<Forum> forumList) {
		super();
		this.context = context;
		this.forumList = forumList;
		// The image options are built once here and reused for every row's icon.
		displayImageOptions = ImageOptions.initImageOptions(R.drawable.new_def_img, 12);
	}

	@Override
	public int getCount() {
		return forumList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumHolder holder = null;
		// A row is inflated only when there is no view to recycle; its child views are looked up
		// once and stored in the tag, so later calls skip the lookups.
		if(convertView == null){
			holder = new ForumHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.forum_adapter_view, null);
			holder.imageView = (ImageView)convertView.findViewById(com.bradalor.ad.o.R.id.icon_imageview);
			holder.nameTextView = (TextView)convertView.findViewById(R.id.forun_name_textview);
			holder.renqiTextView = (TextView)convertView.findViewById(R.id.renqi_textview);
			holder.fullLineimageView = (ImageView)convertView.findViewById(com.bradalor.ad.o.R.id.full_line);
			holder.notFullLineimageView = (ImageView)convertView.findViewById(com.bradalor.ad.o.R.id.not_full_line);
			convertView.setTag(holder);
		}else{
			holder = (ForumHolder)convertView.getTag();
		}
		
		// position stays inside forumList, because the footer ForumView adds is drawn by the
		// ListView itself and never reaches this adapter.
		Forum forum = forumList.get(position);
		ImageLoaderHelper.displayImage(context, forum.getIcon(), holder.imageView, displayImageOptions);
		holder.nameTextView.setText(forum.getTitle());
		holder.renqiTextView.setText("人气:  " + forum.getClickCount());
		
		// Both separator images are set on every call because a recycled row may carry the other
		// state; with 3 forums, only position 2 shows full_line and positions 0 and 1 show
		// not_full_line.
		if(position == forumList.size() - 1){
			holder.fullLineimageView.setVisibility(View.VISIBLE);
			holder.notFullLineimageView.setVisibility(View.GONE);
		}else{
			holder.fullLineimageView.setVisibility(View.GONE);
			holder.notFullLineimageView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	
	/**
	 * Caches the child views of one inflated row; it is stored as that row's tag.
	 */
	class ForumHolder{
		
		public ImageView imageView = null;
		public TextView nameTextView = null;
		public TextView renqiTextView = null;
		
		public ImageView fullLineimageView = null;
		public ImageView notFullLineimageView = null;
	}

}
