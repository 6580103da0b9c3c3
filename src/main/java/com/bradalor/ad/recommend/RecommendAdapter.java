/*
 * Binds a list of RecommendInfo records to list rows. Each row shows an icon, a name, a shortened
 * description, a size and a button that opens the app if it is installed or downloads it if not.
 * Row layouts and child views are found by resource name through ResourceHelper. The views are
 * cached in a Holder kept as the row's tag, so recycled rows skip those lookups. The adapter keeps
 * the caller's list reference rather than a copy of it.
 */
package com.bradalor.ad.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalor.ad.download.DefaultDloadListener;
import com.bradalor.ad.download.DownloadHelper;
import com.bradalor.ad.util.ImageLoaderHelper;
import com.bradalor.ad.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.utils.lib.ss.common.CheckHelper;
import com.utils.lib.ss.common.PkgHelper;
import com.utils.lib.ss.common.ResourceHelper;
import com.utils.lib.ss.common.ToastHelper;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter{
	private Context context = null;
	private ArrayList<RecommendInfo> list = null;
	private DisplayImageOptions displayImageOptions = null;
	
	public RecommendAdapter(Context context, ArrayList<RecommendInfo> mList){
		this.context = context;
		this.list = mList;
		// The drawable named "app_icon" is looked up once and built into display options that
		// every row's icon load shares.
		displayImageOptions = ImageOptions.initImageOptions(ResourceHelper.findDrawable(context, "app_icon"));
	}
	
	@Override
	public int getCount() {
		// The row count is read straight from the list on every call, so a null list would fail
		// here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the RecommendInfo, so callers that need the record must
		// read the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means there is no recycled row, so the layout is inflated and every
		// child view is looked up once into a new Holder.
		if(convertView == null){
			holder = new Holder();
			int layoutId = ResourceHelper.findLayout(context, "adp_recommend_list_view_item");
			convertView = LayoutInflater
					.from(context).inflate(layoutId, null);
			int itemId = ResourceHelper.findViewId(context, "gm_item");
			holder.item = (RelativeLayout) convertView
					.findViewById(itemId);
			itemId = ResourceHelper.findViewId(context, "iv_icon");
			holder.icon = (ImageView) convertView
					.findViewById(itemId);
			itemId = ResourceHelper.findViewId(context, "tv_name");
			holder.name = (TextView) convertView.findViewById(itemId);
			itemId = ResourceHelper.findViewId(context, "tv_note");
			holder.decription = (TextView) convertView.findViewById(itemId);
			itemId = ResourceHelper.findViewId(context, "tv_size");
			holder.size = (TextView) convertView.findViewById(itemId);
			itemId = ResourceHelper.findViewId(context, "btn_download");
			holder.downLoadBtn = (Button) convertView
					.findViewById(itemId);
			itemId = ResourceHelper.findViewId(context, "full_line");
			holder.fullLine = (ImageView) convertView
					.findViewById(itemId);
			itemId = ResourceHelper.findViewId(context, "not_full_line");
			holder.notFullLine = (ImageView) convertView
					.findViewById(itemId);
			
			// The button label is set only when the row is created, because recycled rows keep it.
			holder.downLoadBtn.setText("\u4e0b\u8f7d");
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}		
		
		// Everything from here runs for both new and recycled rows, so each field must be set
		// again to avoid showing data left over from an earlier row.
		final RecommendInfo recommendInfo = list.get(position);
		final String name = recommendInfo.getName();
		final String iconUrl = recommendInfo.getIconUrl();
		final String desc = recommendInfo.getDescription();
		final String size = recommendInfo.getSize();
		ImageLoaderHelper.displayImage(context, iconUrl, holder.icon, displayImageOptions);
		holder.name.setText(name);
		String decription = CheckHelper.isNullOrEmpty(desc) ? "" : desc;
		// A 20-character description keeps its first 12 characters plus "...", giving 15 in all.
		// One of 12 characters or fewer is shown unchanged.
		if (decription.length() > 12) {
			decription = decription.substring(0, 12) + "...";
		}
		holder.decription.setText(decription);
		
		holder.size.setText("\u5927\u5c0f\uff1a " + size +"MB");
		
		// A new listener on each bind replaces the one from the row's earlier use, so a click
		// always acts on the current record.
		holder.downLoadBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				downGame(recommendInfo);
			}
		});
		
		// the last row shows the full-width divider
		if (position >= list.size() - 1) {
			holder.fullLine.setVisibility(View.VISIBLE);
			holder.notFullLine.setVisibility(View.GONE);
		} else {
			holder.notFullLine.setVisibility(View.VISIBLE);
			holder.fullLine.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Installation is checked only when a package name is present; without one this always takes
	 * the download path. A null or empty download URL shows a toast instead of calling
	 * DownloadHelper.
	 */
	private void downGame(RecommendInfo recommendInfo){
		boolean hasInstall = false;
		String pkgName = recommendInfo.getPackageName();
		if(!CheckHelper.isNullOrEmpty(pkgName)){
			hasInstall = PkgHelper.checkInstall(context, pkgName);
		}
		if(hasInstall){
			PkgHelper.openAPKByPkgName(context, pkgName);
		}else{
			String url = recommendInfo.getDownloadUrl();
			if(CheckHelper.isNullOrEmpty(url)){
				ToastHelper.makeText(context,
						"\u4e0b\u8f7d\u5730\u5740\u4e0d\u6b63\u786e\uff0c\u6b63\u786e\u5931\u8d25");
			}else{
				DownloadHelper.download(url, recommendInfo.getId(), new DefaultDloadListener(context));
			}
		}
	}
	
	/**
	 * Child views of one row, stored as the row view's tag so recycled rows reuse them.
	 */
	class Holder {
		public RelativeLayout item = null;
		public TextView name = null;
		public TextView decription = null;
		public TextView size = null;
		public ImageView icon = null;
		public Button downLoadBtn = null;
		public ImageView fullLine = null;
		public ImageView notFullLine = null;
	}
}
