/*
 * Keeps an interstitial view floating over other apps for as long as the service runs. onCreate
 * inflates the view and adds it to the window manager. Stopping the service, for example through
 * dissmissScreenAdService, removes the view again in onDestroy.
 */
package com.bradalor.ad.screen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.utils.lib.ss.common.ResourceHelper;

/**
 * 在应用之上显示插屏广告的服务
 */
public class ScreenAdService extends Service {

	private WindowManager windowManager = null;
	private ScreenAdSwithView screenAdView = null;

	/**
	 * 关闭插屏：停止服务，服务销毁时移除广告
	 */
	public static void dissmissScreenAdService(Context context) {
		context.stopService(new Intent(context, ScreenAdService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenAdView = (ScreenAdSwithView) LayoutInflater.from(this).inflate(
				ResourceHelper.findLayout(this, "adp_table_ad_float_layout"), null);
		// WRAP_CONTENT sizes the window to the view. FLAG_NOT_FOCUSABLE leaves key focus with the
		// windows underneath.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(screenAdView, params);
	}

	@Override
	public void onDestroy() {
		screenAdView.reInitTimer();
		// The view is detached here, so a later start runs onCreate again and adds a fresh one. A
		// repeated start while the service is running does not run onCreate, so only one view is
		// shown.
		windowManager.removeView(screenAdView);
		super.onDestroy();
	}
}
