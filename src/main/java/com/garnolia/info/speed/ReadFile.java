/*
 * Downloads a URL one byte at a time into an array sized from the content length. While reading,
 * it updates the shared NetWorkSpeedInfo with the bytes done and a bytes-per-second rate.
 */
package com.garnolia.info.speed;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 描述 ：通过URL读取文件
 */
public class ReadFile {

	public static byte[] getFileFromUrl(String imageURL, NetWorkSpeedInfo netWorkSpeedInfo) {  
	    byte[] imageData = null;  
	    InputStream stream = null;
	    try {  
	        Log.d("URL:", imageURL);
	        URL url = new URL(imageURL);  
	        URLConnection connection = url.openConnection();
			connection.setConnectTimeout(20 * 1000);
			connection.setReadTimeout(20 * 1000);
	        // getContentLength returns -1 when the length is unknown. The array allocation below
	        // then throws, the catch returns null, and totalBytes is left at -1.
	        int fileLenth = connection.getContentLength();
	        stream = connection.getInputStream();     
            netWorkSpeedInfo.totalBytes = fileLenth;
            int count = 0;
            imageData = new byte[fileLenth];
            long start = System.currentTimeMillis();
            int data;
            // Reading single bytes means the speed and byte count are refreshed after every byte.
            while ((data = stream.read()) != -1) {
                netWorkSpeedInfo.hadFinishedBytes++;
                
                long intervalTime = System.currentTimeMillis() - start;
                if (intervalTime == 0) {
                    netWorkSpeedInfo.speed = 1000;
                } else {
                	// Integer division runs first. For example, 5000 bytes after 2000 ms gives
                	// 5000/2000 = 2, times 1000, which is 2000 bytes per second; below 1 byte per
                	// ms, the result is 0.
                	netWorkSpeedInfo.speed = ((netWorkSpeedInfo.hadFinishedBytes / intervalTime) * 1000);
                }
                
                // Bytes beyond the reported length are still counted toward speed but are not
                // stored.
                if (count < fileLenth) {
                    imageData[count++] = (byte) data;
                }
            }        
	    } catch (Exception e) {  
	        //显示异常信息  
	        Log.e("exception : ", String.valueOf(e.getMessage()));  
	        // On failure, returns whatever array existed: null if the allocation was never
	        // reached, otherwise a partly filled array.
	        return imageData;  
	    } finally {  
	        if (stream != null) {  
                try {  
                        stream.close();  
                } catch (Exception e) {  
                        Log.e("exception : ", e.getMessage());  
                }
            }          
	    }  
	    return imageData;  
	}  
}
