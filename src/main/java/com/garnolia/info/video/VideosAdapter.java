/*
 * Supplies the cells of a two-column video grid, each showing a network-loaded thumbnail and a
 * title. Cell width and height are computed once in the constructor from the screen width. The
 * adapter reads the list it was given directly, so the owner appends to that same list and calls
 * notifyDataSetChanged to refresh. Inflated views are reused through an AlbumHolder kept in each
 * view's tag.
 */
package com.garnolia.info.video;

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

public class VideosAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Shared by reference with the owning view, so its size and items are read at draw time rather
     * than copied.
     */
    private ArrayList<Videos> videosList = null;
    /**
     * 控件宽高
     */
    private int width = 0;
    private int height = 0;
    private DisplayImageOptions displayImageOptions = null;

    public VideosAdapter(Context context, ArrayList<Videos> videosList) {
        super();
        this.context = context;
        this.videosList = videosList;
        // 获取宽度
        width = context.getResources().getDisplayMetrics().widthPixels;
        // 减去间距后平分两列
        width = (width - DeviceInfo.dip2px(context, 45f)) / 2;
        // The height is a fixed 80dp. The width computed just above is half of what remains after
        // 45dp of spacing. For example, on a 1080px screen where 45dp converts to 135px, the width
        // is (1080 - 135) / 2 = 472, and integer division drops the odd pixel.
        height = DeviceInfo.dip2px(context, 80f);
        // Built once and reused for every cell's image load.
        displayImageOptions = ImageOptions.initImageOptions(R.drawable.video_def_img_selector);
    }

    @Override
    public int getCount() {
        // Follows the shared list, so entries the owner adds show up after notifyDataSetChanged.
        return videosList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Videos object. Callers fetch the item from their own list
        // by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumHolder holder = null;
        // The holder is created only for a newly inflated view and is stored in its tag. Recycled
        // views reuse the holder to skip the findViewById lookups.
        if (convertView == null) {
            holder = new AlbumHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.videos_adapter_view, null);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.album_relayout);
            holder.wrapperLayout = (LinearLayout) convertView.findViewById(R.id.wrapper_layout);
            holder.imageView = (ImageView) convertView.findViewById(com.bradalor.ad.o.R.id.icon_imageview);
            holder.videoPlayImageView = (ImageView) convertView.findViewById(R.id.video_palay_imgview);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.title_textview);
            convertView.setTag(holder);
        } else {
            holder = (AlbumHolder) convertView.getTag();
        }

        // 控件
        ViewGroup.LayoutParams params = holder.relativeLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        holder.relativeLayout.setLayoutParams(params);

        // 文本
        params = holder.titleTextView.getLayoutParams();
        params.width = width;
        holder.titleTextView.setLayoutParams(params);

        // 包装控件
        params = holder.wrapperLayout.getLayoutParams();
        params.width = width;
        holder.wrapperLayout.setLayoutParams(params);

        // The position must be below videosList.size(), which getCount guarantees as long as the
        // list is not changed between notify and draw.
        Videos videos = videosList.get(position);
        String url = videos.getImage();
        String title = videos.getTitle();
        // 网络加载图片
        ImageLoaderHelper.displayImage(context, url, holder.imageView, displayImageOptions);

        // 赋值
        holder.titleTextView.setText(title);
        return convertView;
    }

    public class AlbumHolder {
        /** 控件 */
        public RelativeLayout relativeLayout = null;
        /** 包装控件 */
        public LinearLayout wrapperLayout = null;
        /** 装载图片的imageview */
        public ImageView imageView = null;
        /** 播放按钮 */
        public ImageView videoPlayImageView = null;
        /** 标题 */
        public TextView titleTextView = null;

        public AlbumHolder() {
            super();
        }
    }
}
