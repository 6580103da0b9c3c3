/*
 * Mutable progress record that a download updates and a polling thread reads. totalBytes starts at
 * 1024 until a real length is known.
 */
package com.garnolia.info.speed;

public class NetWorkSpeedInfo {

	public long speed = 0;//一秒内下载的字节数
	public long hadFinishedBytes = 0;//已经下载的字节数
	public long totalBytes = 1024;//文件总大小
	public int networkType = 0;
	public int downloadPercent = 0;//下载百分比
	
}
