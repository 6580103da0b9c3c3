/*
 * Download hooks that each carry a url and an id. Every body is empty, so a subclass may leave any
 * of them out.
 */
package com.bradalor.ad.download;

/**
 * 下载过程的回调，子类只重写需要的方法
 */
public abstract class DloadListener {

	public void onStart(String url, String id) {
	}

	public void onLoading(String url, String id, int totalSize, int currentSize, int progress) {
	}

	public void onFinished(String url, String id, String downloadPath) {
	}

	public void onFailed(String url, String id, String failedReason) {
	}

	public void onCanced() {
	}

	/** 地址返回的是网页而不是文件 */
	public void onWeb(String url, String id) {
	}
}
