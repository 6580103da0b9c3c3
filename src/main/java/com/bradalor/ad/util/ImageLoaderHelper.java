/*
 * Routes every image display through loader(), so the shared ImageLoader singleton is set up on
 * first use whichever overload is called. The two short overloads fall back to the default
 * options, which cache in memory and on disk.
 */
package com.bradalor.ad.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载，第一次使用时初始化 ImageLoader
 */
public class ImageLoaderHelper {

	private static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public static void displayImage(Context context, String url, ImageView imageView) {
		displayImage(context, url, imageView, DEFAULT_OPTIONS);
	}

	public static void displayImage(Context context, String url, ImageView imageView,
			DisplayImageOptions options) {
		loader(context).displayImage(url, imageView, options);
	}

	public static void displayImage(Context context, String url, ImageView imageView,
			ImageloaderListener listener) {
		loader(context).displayImage(url, imageView, DEFAULT_OPTIONS, listener);
	}

	/** 已初始化的 ImageLoader */
	public static synchronized ImageLoader loader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return imageLoader;
	}
}
