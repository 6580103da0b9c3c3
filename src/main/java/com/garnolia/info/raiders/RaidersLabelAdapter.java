/*
 * Binds the label grid: each cell shows a label's name, and the selected label also gets a
 * highlight colour, bold text and an underline view. The list is the caller's own, so the caller
 * must call notifyDataSetChanged after changing it.
 */
package com.garnolia.info.raiders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.info.DeviceInfo;

import java.util.ArrayList;

public class RaidersLabelAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<RaidersLabel> raidersLabelList = null;

	public RaidersLabelAdapter(Context context,ArrayList<RaidersLabel> raidersLabelList) {
		this.context = context;
		this.raidersLabelList = raidersLabelList;
	}

	@Override
	public int getCount() {
		return raidersLabelList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the label, so callers read the label from their own
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsLabelHolder holder = null;
		// A new cell is inflated only when no recycled one is given, and its two TextViews are
		// cached in the tag.
		if (convertView == null) {
			holder = new NewsLabelHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.newslabel_adapter_view, null);
			holder.textView = (TextView) convertView.findViewById(R.id.lable_name_textview);
			holder.lineTextView = (TextView) convertView.findViewById(R.id.line_textview);
			convertView.setTag(holder);
		} else {
			holder = (NewsLabelHolder) convertView.getTag();
		}

		RaidersLabel raidersLabel = raidersLabelList.get(position);
		holder.textView.setText(raidersLabel.getName());
		
		ViewGroup.LayoutParams params = holder.textView.getLayoutParams();
		// Height is set to 36dp on every bind, converted to pixels for the device.
		params.height = DeviceInfo.dip2px(context, 36.0F);
		holder.textView.setLayoutParams(params);
		
		boolean selected = raidersLabel.isSelected();
		// Both branches set colour, boldness and line visibility because a recycled cell may carry
		// the other state; INVISIBLE keeps the line's space so cells don't shift.
		if (selected) {
			holder.textView.setTextColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c1));
			holder.textView.getPaint().setFakeBoldText(true);
			holder.lineTextView.setVisibility(View.VISIBLE);
		} else {
			holder.textView.setTextColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c4));
			holder.textView.getPaint().setFakeBoldText(false);
			holder.lineTextView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public class NewsLabelHolder {
		public TextView textView = null;
		public TextView lineTextView = null;
	}
}
