/*
 * Feeds the category row with one text cell per AlbumLabel, styling each cell from the label's
 * selected flag. getView reuses recycled cells through a NewsLabelHolder kept in the view tag. On
 * every bind it fixes the text height at 36dp and sets colour, bold and underline visibility. It
 * reads the caller's list in place, so the owner flips the flags and then calls
 * notifyDataSetChanged.
 */
package com.garnolia.info.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.info.DeviceInfo;

import java.util.ArrayList;

public class AlbumLabelAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<AlbumLabel> albumLabelList = null;

    public AlbumLabelAdapter(Context context, ArrayList<AlbumLabel> albumLabelList) {
        this.context = context;
        this.albumLabelList = albumLabelList;
    }

    @Override
    public int getCount() {
        return albumLabelList.size();

    }

    /**
     * Returns the boxed position, not the label; AlbumView reads the list by index itself.
     */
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
        NewsLabelHolder newsLabelHolder = null;

        if (convertView == null) {
            newsLabelHolder = new NewsLabelHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.newslabel_adapter_view, null);
            newsLabelHolder.textView = (TextView) convertView.findViewById(R.id.lable_name_textview);
            newsLabelHolder.lineTextView = (TextView) convertView.findViewById(R.id.line_textview);

            convertView.setTag(newsLabelHolder);
        } else {
            newsLabelHolder = (NewsLabelHolder) convertView.getTag();
        }

        AlbumLabel albumLabel = albumLabelList.get(position);
        newsLabelHolder.textView.setText(albumLabel.getName());
        ViewGroup.LayoutParams layoutParams = newsLabelHolder.textView.getLayoutParams();
        // Height is forced on every bind so all cells share one row height whatever the layout
        // file says.
        layoutParams.height = DeviceInfo.dip2px(context, 36.0F);
        newsLabelHolder.textView.setLayoutParams(layoutParams);

        boolean isSelected = albumLabel.isSelected();

        // Both branches set all three properties, because a recycled cell may still carry the
        // other state.
        if (isSelected) {
            newsLabelHolder.textView.setTextColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c1));
            newsLabelHolder.textView.getPaint().setFakeBoldText(true);
            newsLabelHolder.lineTextView.setVisibility(View.VISIBLE);
        } else {
            newsLabelHolder.textView.setTextColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c4));
            newsLabelHolder.textView.getPaint().setFakeBoldText(false);
            // INVISIBLE rather than GONE keeps the line's space, so selected and unselected cells
            // stay the same height.
            newsLabelHolder.lineTextView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the label text and the underline view of one cell.
     */
    public class NewsLabelHolder {
        public TextView textView = null;
        public TextView lineTextView = null;
    }
}
