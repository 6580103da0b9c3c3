/*
 * Binds a shared list of Code entries to list rows. Each row shows the entry's title, its source
 * behind a label, a fixed button text and an image loaded through ImageLoaderHelper, with a
 * full-width divider only under the last row. Row views are recycled through a holder stored as
 * the row's tag. The list is kept by reference, so the owner's additions appear after
 * notifyDataSetChanged.
 */
package com.garnolia.info.code;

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

public class CodeAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<Code> giftList = null;
	private DisplayImageOptions displayImageOptions = null;

	public CodeAdapter(Context context, ArrayList<Code> giftList) {
		this.context = context;
		this.giftList = giftList;

		// Built once and reused for every row, from the selector drawable and 20.
		this.displayImageOptions = ImageOptions.initImageOptions(
				R.drawable.active_code_selector, 20);
	}

	@Override
	public int getCount() {
		return giftList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Code, so callers must read the list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows take their
		// holder back from the tag.
		if (convertView == null) {
			holder = new GiftHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gift_adapter_view, null);
			holder.imageView = (ImageView) convertView
					.findViewById(com.bradalor.ad.o.R.id.icon_imageview);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.title_textview);
			holder.sourceTextView = (TextView) convertView
					.findViewById(R.id.source_textview);
			holder.accepteTextView = (TextView) convertView
					.findViewById(R.id.accept_textview);
			// Set only at inflation, since the text never changes from row to row.
			holder.accepteTextView.setText("去抢码");
			holder.fullLineimageView = (ImageView) convertView
					.findViewById(com.bradalor.ad.o.R.id.full_line);
			holder.notFullLineimageView = (ImageView) convertView
					.findViewById(com.bradalor.ad.o.R.id.not_full_line);
			convertView.setTag(holder);
		} else {
			holder = (GiftHolder) convertView.getTag();
		}
		Code gift = giftList.get(position);
		String title = gift.getTitle();
		String source = gift.getSource();

		// An empty address is passed, so no per-item image is requested and what appears depends
		// on displayImageOptions.
		ImageLoaderHelper.displayImage(context, "", holder.imageView,
				displayImageOptions);
		holder.titleTextView.setText(title);
		// The label is added only when source has text; null or empty values are set as they are.
		if (!CheckHelper.isNullOrEmpty(source)) {
			source = "来源:  " + source;
		}
		holder.sourceTextView.setText(source);

		// With 5 entries, only position 4 shows the full line. Both visibilities are set on every
		// call, because a recycled row keeps its old state.
		if (position == (giftList.size() - 1)) {
			holder.fullLineimageView.setVisibility(View.VISIBLE);
			holder.notFullLineimageView.setVisibility(View.GONE);
		} else {
			holder.fullLineimageView.setVisibility(View.GONE);
			holder.notFullLineimageView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so that getView skips findViewById on recycled rows.
	 */
	class GiftHolder {
		public ImageView imageView = null;
		public TextView titleTextView = null;
		public TextView sourceTextView = null;
		public TextView accepteTextView = null;
		public ImageView fullLineimageView = null;
		public ImageView notFullLineimageView = null;
	}
}
