/*
 * Binds a list of raiders to list rows, showing the title, description, an optional thumbnail, an
 * optional label name, the browse count and a formatted time. getView inflates a row layout only
 * when no recycled view is offered and keeps its child views in a RaiderHolder stored as the
 * view's tag. It then fills them from the raider at that position. getCount and getView read the
 * list passed to the constructor directly, without copying it.
 */
package com.garnolia.info.raiders;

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

public class RaiderAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<Raider> raiderList = null;

    public RaiderAdapter(Context context, ArrayList<Raider> raiderList) {
        this.context = context;
        this.raiderList = raiderList;
    }

    @Override
    public int getCount() {
        return raiderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the raider at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RaiderHolder raiderHolder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and kept in the holder tag.
        if (convertView == null) {
            raiderHolder = new RaiderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.raider_adapter_view, null);
            raiderHolder.titleTextView = (TextView) convertView.findViewById(R.id.title_textview);
            raiderHolder.descTextView = (TextView) convertView.findViewById(R.id.description_textview);
            raiderHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            raiderHolder.typeTextView = (TextView) convertView.findViewById(R.id.type_textview);
            raiderHolder.viewCountTextView = (TextView) convertView.findViewById(R.id.view_count_textview);
            raiderHolder.timeTextView = (TextView) convertView.findViewById(R.id.time_textview);
            raiderHolder.fullLine = (ImageView) convertView.findViewById(com.bradalor.ad.o.R.id.full_line);
            raiderHolder.notFullLine = (ImageView) convertView.findViewById(com.bradalor.ad.o.R.id.not_full_line);
            convertView.setTag(raiderHolder);
        } else {
            raiderHolder = (RaiderHolder) convertView.getTag();
        }
        Raider raider = raiderList.get(position);
        String title = raider.getTitle();
        String desc = raider.getDescription();
        RaidersLabel label = raider.getLabel();
        // A raider with no label gets an empty type string, which hides the type view below.
        String type = label == null ? "" : label.getName();
        String viewCount = raider.getBrowseCount();
        String time = raider.getTime();
        String imageUrl = raider.getImage();
        // Every branch sets visibility explicitly because a recycled row may still carry the state
        // of the raider it showed before.
        if (CheckHelper.isNullOrEmpty(imageUrl)) {
            raiderHolder.imageView.setVisibility(View.GONE);
        } else {
            raiderHolder.imageView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(context, imageUrl, raiderHolder.imageView);
        }
        if (CheckHelper.isNullOrEmpty(type)) {
            raiderHolder.typeTextView.setVisibility(View.GONE);
        } else {
            raiderHolder.typeTextView.setVisibility(View.VISIBLE);
            raiderHolder.typeTextView.setText(type);
        }
        raiderHolder.titleTextView.setText(title);
        raiderHolder.descTextView.setText(desc);
        raiderHolder.viewCountTextView.setText(viewCount);
        raiderHolder.timeTextView.setText(DateUtil.strToDateFormat(time));
        int size = raiderList.size();
        // Only the last row shows the full-width divider; for a list of 5, position 4 gets
        // fullLine and positions 0 to 3 get notFullLine.
        if (position == size - 1) {
            raiderHolder.fullLine.setVisibility(View.VISIBLE);
            raiderHolder.notFullLine.setVisibility(View.GONE);
        } else {
            raiderHolder.fullLine.setVisibility(View.GONE);
            raiderHolder.notFullLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Keeps a row's child views so that rebinding a recycled row skips findViewById.
     */
    class RaiderHolder {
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
