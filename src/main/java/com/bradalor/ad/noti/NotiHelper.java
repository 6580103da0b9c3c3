/*
 * Keeps one progress notification per key, the download URL, in a process-wide singleton. showNoti
 * creates and posts it once, and updateNoti rewrites its text and progress bar. The five-argument
 * updateNoti also makes a tap open the installer for the finished file. Two maps hold each key's
 * notification object and numeric id. The manager is set only inside showNoti, so showNoti must
 * come first for update or cancel to work.
 */
package com.bradalor.ad.noti;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.utils.lib.ss.common.ResourceHelper;

import java.io.File;
import java.util.HashMap;

public class NotiHelper {

	public static NotiHelper notiHelper = null;

	private NotificationManager manager = null;
	private Notification notification = null;
	/**
	 * Last id handed out; each new key recomputes it from the map size.
	 */
	private int noti_id = 1;
	HashMap<String, Integer> noti_id_Map = new HashMap<String, Integer>();
	HashMap<String, Notification> notiMap = new HashMap<String, Notification>();

	public static synchronized NotiHelper getInstance() {
		if (notiHelper == null) {
			notiHelper = new NotiHelper();
		}
		return notiHelper;
	}

	/**
	 * 显示下载消息
	 * 
	 * @param context
	 */
	public synchronized void showNoti(Context context, String key) {

		// A repeated showNoti for a known key does nothing, so its current progress is kept.
		if (!noti_id_Map.containsKey(key)) {
			initNotiMgr(context);
			notification = new Notification();
			// Resources are found by name through ResourceHelper, so the host app must ship
			// download_icon and remote_view.
			notification.icon=ResourceHelper.findDrawable(context, "download_icon");
			notification.when=System.currentTimeMillis();
			notification.contentView = new RemoteViews(context.getPackageName(),
					ResourceHelper.findLayout(context, "remote_view"));

			// The first key gets 1 and the second gets 2. Entries are never removed, so ids stay
			// distinct.
			noti_id = noti_id_Map.size() + 1;
			manager.notify(noti_id, notification);

			noti_id_Map.put(key, noti_id);
			notiMap.put(key, notification);
		}
	}

	/**
	 * 更新消息
	 * 
	 * @param context
	 * @param progress
	 *            进度条
	 * @param content
	 *            提示信息
	 */
	public synchronized void updateNoti(Context context, String key,
			String content, int progress) {

		// The key must already have been passed to showNoti, because the notification and id are
		// read from the maps without a presence check.
		notification = notiMap.get(key);

		notification.contentView.setTextViewText(
				ResourceHelper.findViewId(context, "pregress_textview"),
				content);
		// Max is 100 because progress is a percentage, and false keeps the bar determinate.
		notification.contentView
				.setProgressBar(ResourceHelper.findViewId(context,
						"progress_bar"), 100, progress, false);
		int id = noti_id_Map.get(key);
		manager.notify(id, notification);
	}

	/**
	 * 点击进行安装
	 * 
	 * @param context
	 * @param key
	 *            通知的key
	 * @param content
	 *            提示信息
	 * @param progress
	 *            进度条
	 * @param path
	 *            安装文件路径
	 */
	public synchronized void updateNoti(Context context, String key,
			String content, int progress, String path) {

		// 获取指定key的通知
		notification = notiMap.get(key);

		notification.contentView.setTextViewText(
				ResourceHelper.findViewId(context, "pregress_textview"),
				content);
		notification.contentView
				.setProgressBar(ResourceHelper.findViewId(context,
						"progress_bar"), 100, progress, false);

		Uri uri = Uri.fromFile(new File(path));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		PendingIntent updatePendingIntent = PendingIntent.getActivity(context,
				0, intent, 0);
		notification.contentIntent = updatePendingIntent;
		// Assignment replaces any other flags, and AUTO_CANCEL dismisses the notification once
		// tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		int id = noti_id_Map.get(key);

		manager.notify(id, notification);
	}

	/**
	 * 取消消息
	 * 
	 * @param key
	 */
	public synchronized void canceNoti(String key) {

		// Only the shown notification is cancelled and the map entries stay, so a later showNoti
		// for this key posts nothing new.
		int notiId = noti_id_Map.get(key);
		manager.cancel(notiId);

	}

	/**
	 * Returns whichever notification was last shown or updated, since every call overwrites the
	 * shared field.
	 */
	public Notification getNotification() {
		return notification;
	}

	/**
	 * The manager is fetched from the first context given and reused afterwards.
	 */
	private void initNotiMgr(Context context) {
		if (manager == null) {
			manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

}
