/*
 * Binds a list of RecommendInfo entries to grid cells that show an icon, a shortened name and an
 * action label, and turns a tap on that label into either launching the installed package or
 * starting a download. getView reuses cells through a ReHolder kept in the view tag. Each bind
 * sets a click listener that captures the entry for that position and hands it to download. The
 * adapter keeps the Context and list it is given, and the count follows the list's current size.
 */
package com.garnolia.info.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalor.ad.download.DefaultDloadListener;
import com.bradalor.ad.download.DownloadHelper;
import com.bradalor.ad.recommend.RecommendInfo;
import com.bradalor.ad.util.ImageLoaderHelper;
import com.bradalor.ad.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.common.CheckHelper;
import com.utils.lib.ss.common.PkgHelper;
import com.utils.lib.ss.common.ToastHelper;

import java.util.ArrayList;

/**
 * 描述：列表条目适配器
 */
public class RecommonedGridViewAdapter extends BaseAdapter
{

    private Context context = null;
    private ArrayList<RecommendInfo> recommendInfoList = null;
    private DisplayImageOptions displayImageOptions = null;

    public RecommonedGridViewAdapter(Context context, ArrayList<RecommendInfo> recommendInfoList)
    {
        this.context = context;
        this.recommendInfoList = recommendInfoList;
        // Built once per adapter and shared by every icon load in getView.
        displayImageOptions = ImageOptions.initImageOptions(R.drawable.menu_album_p, 12);
    }

    @Override
    public int getCount()
    {
        return recommendInfoList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the RecommendInfo, so a caller that needs the
        // entry must index the list it passed in.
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
        ReHolder holder = null;
        if (convertView == null)
        {
            holder = new ReHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.rcommend_gridview_adapter_view, null);
            // The icon id comes from the ad library's R class while the other two come from the
            // app's R class, and all three must be present in the inflated layout.
            holder.imageView = (ImageView) convertView.findViewById(com.bradalor.ad.o.R.id.icon_imageview);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.name_textview);
            holder.downTextView = (TextView) convertView.findViewById(R.id.download_textview);
            convertView.setTag(holder);
        } else
        {
            holder = (ReHolder) convertView.getTag();
        }
        final RecommendInfo info = recommendInfoList.get(position);
        ImageLoaderHelper.displayImage(context, info.getIconUrl(), holder.imageView, displayImageOptions);
        String name = info.getName();
        if (CheckHelper.isNullOrEmpty(name))
        {
            name = "";
        }
        // Names longer than four characters keep their first three plus an ellipsis: a
        // seven-letter name becomes its first three letters followed by "...", while a four-letter
        // name is shown unchanged.
        if (name.length() > 4)
        {
            name = name.substring(0, 3) + "...";
        }
        holder.nameTextView.setText(name);

        /**
         * 判断进来的item是否安装过apk
         */
        boolean isInstall = PkgHelper.checkInstall(context, info.getPackageName());
        // The label is chosen only at bind time, so it changes after an install or removal only
        // when the grid rebinds this cell.
        holder.downTextView.setText(isInstall ? "启动 " : "下载");
        // A new listener is set on every bind because a recycled cell would otherwise keep the
        // listener, and entry, of the position it showed before.
        holder.downTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                download(info);
            }
        });
        return convertView;
    }

    /**
     * Installation is checked again at click time, so a package installed after the cell was bound
     * is launched instead of downloaded. A null or empty package name counts as not installed and
     * takes the download path. A null or empty download URL only shows a toast.
     */
    private void download(RecommendInfo info)
    {
        String pkgName = info.getPackageName();
        boolean isInstalled = false;
        if (!CheckHelper.isNullOrEmpty(pkgName))
        {
            isInstalled = PkgHelper.checkInstall(context, pkgName);
        }
        if (isInstalled)
        {
            PkgHelper.openAPKByPkgName(context, pkgName);
        } else
        {
            String url = info.getDownloadUrl();
            if (CheckHelper.isNullOrEmpty(url))
            {
                ToastHelper.makeText(context, "下载地址不正确，正确失败");
            } else
            {
                DownloadHelper.download(url, info.getId(), new DefaultDloadListener(context));
            }
        }
    }

    /**
     * Caches the three child views of one cell so a recycled cell skips the findViewById lookups.
     */
    public class ReHolder
    {
        public ImageView imageView = null;
        public TextView nameTextView = null;
        public TextView downTextView = null;
    }
}
