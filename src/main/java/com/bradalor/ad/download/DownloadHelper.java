/*
 * Downloads a URL to a file on a pool thread and reports each stage to a DloadListener. An HTML
 * response gets onWeb. Otherwise the listener gets onStart, onLoading at progress steps, and then
 * onFinished with the saved path or onFailed with the exception message. A null listener still
 * saves the file, just without callbacks.
 */
package com.bradalor.ad.download;

import com.utils.lib.ss.common.CheckHelper;
import com.utils.lib.ss.common.FileHelper;
import com.utils.lib.ss.common.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadHelper {
	
	
	private  static  final String HTML="text/html";
	



	public static void download(final String httpUrl, final String id,
			final DloadListener dloadListener) {
		
		// The listener is called from this pool thread, never from the caller's thread.
		ThreadPool.add(new Runnable() {
			
			@Override
			public void run() {
				
				downloads(httpUrl, id, dloadListener);
				
			}
		});
	}
	
	// 执行下载
	private static void downloads(String httpUrl, String id,
			DloadListener dloadListener) {

		// 如果没有附要的http信息
		if (CheckHelper.isNullOrEmpty(httpUrl))
			return;

		URLConnection http = null;
		if (!httpUrl.startsWith("http"))
			httpUrl = "http://" + httpUrl;

		FileOutputStream outputStream = null;
		InputStream  inputStream = null;

		try {
			URL url = new URL(httpUrl);
			http = url.openConnection();
			http.connect();
			// 获取内容类型
			String contentType = http.getContentType();
			// startsWith also matches "text/html; charset=utf-8"; returning before onStart means
			// no notification is created for pages.
			if (contentType != null && contentType.startsWith(HTML)) {  //  如果是网页
				if (dloadListener != null) {
					dloadListener.onWeb(httpUrl,id);
				}

				return;
			}
			if (dloadListener != null)
				dloadListener.onStart(httpUrl,id);

			// getContentLength gives -1 when no length is sent, which makes every computed
			// percentage negative, so onLoading never fires in that case.
			int totalSize = http.getContentLength();
			long currentSize = 0;

			inputStream = http.getInputStream();

			// 创建文件
			File file = FileHelper.createFile(FileHelper.getDownApkDirFile(),
					getFileName(httpUrl));
			// Opening the stream truncates any earlier file at the same path.
			outputStream = new FileOutputStream(file);

			// 缓存
			byte[] buf = new byte[5 * 1024];
			// 每次接收到数据的长度
			int length = 0;
			// 上次通知的进度
			int oldGress = 0;
			// 保存到文件
			while ((length = inputStream.read(buf)) != -1) {

				outputStream.write(buf, 0, length);
				// 已经下载的长度
				currentSize += length;
				// 新 进度
				int newGress = (int) ((float) currentSize / totalSize * 100);
				// 每增加至少2%通知一次
				if (dloadListener != null && oldGress != newGress
						&& newGress - oldGress >= 2) {
					// 通知进度变化
					oldGress = newGress;
					// With totalSize 1000, 25 bytes give 2% and fire, 35 bytes give 3% and wait,
					// and 45 bytes give 4% and fire. A last rise under two points, such as 99 to
					// 100, goes unreported before onFinished.
					dloadListener.onLoading(httpUrl,id, totalSize,
							(int) currentSize, newGress);
				}
			}
			// 完成文件写入
			outputStream.flush();
			outputStream.close();
			inputStream.close();
			// 通知结束
			if (dloadListener != null)
				dloadListener.onFinished(httpUrl,id,file.getAbsolutePath());

		} catch (Exception ex) {
			// 通知失败
			if (dloadListener != null) {
				// Any exception, from a malformed URL to a failed write, ends here, and the partly
				// written file is not removed.
				dloadListener.onFailed(httpUrl,
						id,
						ex == null ? "unKnown reason" : ex
								.getLocalizedMessage());
			}

		}

		finally {

			// Runs on every exit, including the HTML return. After a success the streams were
			// already closed above, and exceptions from closing again are ignored.
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
				if (inputStream != null)
					inputStream.close();
			} catch (Exception ex) {

			}
		}

	}

	/**
	 * 获取文件名
	 * 
	 */
	private static String getFileName(String downloadUrl) {

		String fileName = "unkown.apk";
		if (downloadUrl.contains("/")) {
			int index = downloadUrl.lastIndexOf("/");
			fileName = downloadUrl.substring(index + 1);
		}

		return fileName;
	}
	

	

}
