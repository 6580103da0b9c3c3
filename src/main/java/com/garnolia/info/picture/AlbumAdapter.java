/*
 * Feeds a grid with one cell per Album: a square icon above a title and subtitle, sized so four
 * cells fit across the screen. The constructor works out the cell width once from the display
 * width. getView inflates a cell only when no recycled view is given and keeps its child views in
 * an AlbumHolder set as the view tag. On every call it then applies the width, loads the icon
 * through ImageLoaderHelper and fills the text. The adapter reads the caller's list in place, so
 * the owner changes that list and then calls notifyDataSetChanged.
 */
package com.garnolia.info.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalor.ad.util.ImageLoaderHelper;
import com.bradalor.ad.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.info.DeviceInfo;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<Album> albumList = null;
    private int width = 0;
    private DisplayImageOptions displayImageOptions = null;

    public AlbumAdapter(Context context, ArrayList<Album> albumList) {
        this.context = context;
        this.albumList = albumList;

        // Cell width is the screen width minus 60dp of margins, split four ways; e.g. a 1080 px
        // screen where dip2px(60) returns 180 gives (1080 - 180) / 4 = 225 px.
        width = context.getResources().getDisplayMetrics().widthPixels;
        width = width - DeviceInfo.dip2px(context, 60.0F);
        width = width / 4;

        // One options object, built from the default album drawable, is shared by every icon load.
        displayImageOptions = ImageOptions.initImageOptions(R.drawable.album_def_selector);
    }

    @Override
    public int getCount() {
        return albumList.size();

    }

    /**
     * Returns the boxed position rather than the Album; the click handlers in AlbumView index the
     * list themselves.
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
        AlbumHolder albumHolder = null;

        // Only a fresh inflation looks up the child views; recycled views reuse the holder stored
        // in their tag.
        if (convertView == null) {
            albumHolder = new AlbumHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.album_adapter_view, null);
            albumHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.album_relayout);
            albumHolder.layout = (LinearLayout) convertView.findViewById(R.id.album_data_layout);
            albumHolder.imageView = (ImageView) convertView.findViewById(com.bradalor.ad.o.R.id.icon_imageview);
            albumHolder.titleTextView = (TextView) convertView.findViewById(R.id.title_textview);
            albumHolder.subTitleTextView = (TextView) convertView.findViewById(R.id.sub_title_textview);

            convertView.setTag(albumHolder);
        } else {
            albumHolder = (AlbumHolder) convertView.getTag();
        }

        // Sizes are reapplied on every bind, recycled or not. This cast requires the text
        // container's parent in the layout to be a RelativeLayout, and the next one requires the
        // image's parent to be a LinearLayout.
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) albumHolder.layout.getLayoutParams();
        relativeLayoutParams.width = width;
        albumHolder.layout.setLayoutParams(relativeLayoutParams);

        // Height equals width, so the icon is always a square of the computed cell width, e.g. 225
        // x 225 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) albumHolder.imageView.getLayoutParams();
        layoutParams.width = relativeLayoutParams.width;
        layoutParams.height = relativeLayoutParams.width;
        albumHolder.imageView.setLayoutParams(layoutParams);

        Album album = albumList.get(position);
        String iconUrl = album.getIcon();
        String title = album.getTitle();
        String subTitle = album.getSubtitle();

        ImageLoaderHelper.displayImage(context, iconUrl, albumHolder.imageView, displayImageOptions);

        // Titles over six characters keep only their first five plus "...": "Bulbasaur" becomes
        // "Bulba...", while a six-character title is shown whole. A null title throws here.
        if (title.length() > 6) {
            title = title.substring(0, 5) + "...";
        }

        albumHolder.titleTextView.setText(title);
        albumHolder.subTitleTextView.setText(subTitle);

        return convertView;
    }

    /**
     * Holds the cell's child views so findViewById runs once per inflated cell.
     */
    public class AlbumHolder {
        public RelativeLayout relativeLayout = null;
        public LinearLayout layout = null;
        public ImageView imageView = null;
        public TextView titleTextView = null;
        public TextView subTitleTextView = null;
    }
}
