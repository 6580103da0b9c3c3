/*
 * Turns download events into things the user sees and does. Each stage rewrites the progress
 * notification that the shared NotiHelper keeps under the download URL. A finished file is
 * reported through HttpUtil and handed to the package installer, and an HTML response opens in a
 * viewing activity instead.
 */
package com.bradalor.ad.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bradalor.ad.noti.NotiHelper;
import com.bradalor.ad.util.HttpUtil;

import java.io.File;

public class DefaultDloadListener extends DloadListener {

    private Context context=null;



    public DefaultDloadListener(Context context)
    {
        // Kept for every notification call and activity start, so it must stay valid for the whole
        // download.
        this.context=context;
    }

    @Override
    public void onStart(String url, String id) {

        // showNoti must run before any updateNoti for this URL, because updateNoti reads the
        // notification and id that showNoti stored under the URL key.
        NotiHelper.getInstance().showNoti(this.context,url);
        NotiHelper.getInstance().updateNoti(this.context,
                url,"正在准备下载...",1);
    }

    @Override
    public void onFinished(String url, String id,
                           String downloadPath) {
        NotiHelper.getInstance().updateNoti(this.context,
                url, "下载已完成,点击安装", 100, downloadPath);


        HttpUtil.downloadSuccess(this.context, id);

        //  自动安装
        Uri uri = Uri.fromFile(new File(downloadPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The context need not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);

    }

    @Override
    public void onLoading(String url, String id, int totalSize,
                          int currentSize, int progress) {
        // progress arrives from DownloadHelper in steps of at least two points.
        NotiHelper.getInstance().updateNoti(this.context,
                url, "当前进度" + progress + "%", progress);
    }

    @Override
    public void onFailed(String url, String id,
                         String failedReason) {
        // Failure and cancel defer to DloadListener, and no notification update is made here.
        super.onFailed(url, id, failedReason);
    }

    @Override
    public void onCanced() {
        super.onCanced();
    }

    @Override
    public void onWeb(String url,String id) {

        //  处理web跳转
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);

    }
}
