/*
 * Binds a list of Gift entries, owned by the caller, to list rows, showing each gift's icon, title
 * and source. The list is held by reference, so entries added by the caller show after
 * notifyDataSetChanged. Rows are recycled through a GiftHolder kept in each row's tag, and the
 * last row gets a different separator image from the rest.
 */
package com.garnolia.info.gift;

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
import com.utils.lib.ss.common.CheckHelper;

import java.util.ArrayList;

public class GiftAdapter extends BaseAdapter {
	
	private Context context = null;
	private ArrayList<Gift> giftList = null;
	private DisplayImageOptions displayImageOptions = null;
	

	public GiftAdapter(Context context, ArrayList<Gift> giftList) {
		super();
		this.context = context;
		this.giftList = giftList;
		// Built once and reused for every row's icon.
		displayImageOptions = ImageOptions.initImageOptions(R.drawable.new_def_img, 20);
	}

	@Override
	public int getCount() {
		return giftList.size();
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
		GiftHolder holder = null;
		// A row is inflated only when there is no view to recycle; child views are found once and
		// kept in the holder, so recycled rows skip the lookups.
		if(convertView == null){
			holder = new GiftHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gift_adapter_view, null);
			holder.imageView = (ImageView)convertView.findViewById(com.bradalor.ad.o.R.id.icon_imageview);
			holder.titleTextView = (TextView)convertView.findViewById(R.id.title_textview);
			holder.sourceTextView = (TextView)convertView.findViewById(R.id.source_textview);
			holder.accepteTextView = (TextView)convertView.findViewById(R.id.accept_textview);
			holder.fullLineimageView = (ImageView)convertView.findViewById(com.bradalor.ad.o.R.id.full_line);
			holder.notFullLineimageView = (ImageView)convertView.findViewById(com.bradalor.ad.o.R.id.not_full_line);
			convertView.setTag(holder);
		}else{
			holder = (GiftHolder)convertView.getTag();
		}
		
		// position stays inside giftList, because the footer GiftView adds is drawn by the
		// ListView and not by this adapter.
		Gift gift = giftList.get(position);
		String icon = gift.getIcon();
		String title = gift.getTitle();
		String source = gift.getSource();
		
		ImageLoaderHelper.displayImage(context, icon, holder.imageView, displayImageOptions);
		holder.titleTextView.setText(title);
		// The label is added only when there is text, so a null or empty source goes to setText
		// unchanged instead of showing a bare label.
		if(! CheckHelper.isNullOrEmpty(source) ){
			source = "来源:  " + source ;
		}
		holder.sourceTextView.setText(source);

		// Both separator images are set on every call since a recycled row may carry the other
		// state; with 4 gifts, only position 3 shows full_line.
		if(position == giftList.size() - 1){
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
	class GiftHolder{
		public ImageView imageView = null;
		public TextView titleTextView = null;
		public TextView sourceTextView = null;
		public TextView accepteTextView = null;
		
		public ImageView fullLineimageView = null;
		public ImageView notFullLineimageView = null;
	}

}
