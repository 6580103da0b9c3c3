/*
 * Builds display options that cache in memory and on disk and show one placeholder image in every
 * state without a loaded image. The two-argument form adds rounded corners.
 */
package com.bradalor.ad.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片显示选项
 */
public class ImageOptions {

	/**
	 * @param defaultImg 加载中、地址为空和加载失败时显示的图片
	 */
	public static DisplayImageOptions initImageOptions(int defaultImg) {
		return builder(defaultImg).build();
	}

	/**
	 * @param radius 圆角半径
	 */
	public static DisplayImageOptions initImageOptions(int defaultImg, int radius) {
		return builder(defaultImg).displayer(new RoundedBitmapDisplayer(radius)).build();
	}

	/**
	 * Shared by both forms, so the placeholder and caching rules stay the same whether or not the
	 * corners are rounded.
	 */
	private static DisplayImageOptions.Builder builder(int defaultImg) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultImg)
				.showImageForEmptyUri(defaultImg).showImageOnFail(defaultImg)
				.cacheInMemory(true).cacheOnDisk(true);
	}
}
