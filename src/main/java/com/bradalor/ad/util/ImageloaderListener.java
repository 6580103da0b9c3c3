package com.bradalor.ad.util;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载监听，调用者只重写需要的回调
 */
public class ImageloaderListener extends SimpleImageLoadingListener {
}
