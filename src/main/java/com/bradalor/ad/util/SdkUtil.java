/*
 * Entry point the host app calls. initSdk asks for the ad switch and reports the start. showBanner
 * adds one banner view over the activity's content and fills it when the banner list arrives. The
 * other calls start the screen-ad service and the recommend wall. Answers come back on main-thread
 * handlers, so view work in them needs no thread hop. bannerIndex is the only shared state, and it
 * lives across calls and activities.
 */
package com.bradalor.ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.bradalor.ad.banner.Banner;
import com.bradalor.ad.download.DefaultDloadListener;
import com.bradalor.ad.download.DownloadHelper;
import com.bradalor.ad.recommend.RecommendActivity;
import com.bradalor.ad.screen.ScreenAdService;
import com.utils.lib.ss.common.ResourceHelper;
import com.utils.lib.ss.info.DeviceInfo;

import java.util.ArrayList;

/**
 * SDK 的入口：初始化、横幅、插屏和推荐墙
 */
public class SdkUtil {

	/**
	 * Banner height in dp, converted to pixels for each screen.
	 */
	private static final int BANNER_HEIGHT_DP = 50;
	/** 下一次显示的横幅在列表中的序号，每显示一次轮换一条 */
	private static int bannerIndex = 0;

	/**
	 * 询问广告开关并上报应用启动
	 */
	public static void initSdk(Context context) {
		// Both requests get the application context, so the switch handler keeps no reference to
		// the calling activity.
		final Context appContext = context.getApplicationContext();
		HttpUtil.isShowApps(appContext, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 9999999) {
					AdSwitcher.update(appContext, String.valueOf(msg.obj));
				}
			}
		});
		HttpUtil.submitAppStart(appContext);
	}

	/**
	 * 在界面的底部（top 为 true 时在顶部）显示一条横幅，与边缘相距 offset dp；界面上只有一条
	 */
	public static void showBanner(final Context context, boolean top, int offset) {
		// Removing any earlier banner first keeps a single banner on the content view. The context
		// must be an Activity for the cast below.
		dissBanner(context);
		final Activity activity = (Activity) context;
		final ImageSwitcher switcher = (ImageSwitcher) LayoutInflater.from(context).inflate(
				ResourceHelper.findLayout(context, "adp_switch_image_view"), null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfo.dip2px(context, BANNER_HEIGHT_DP),
				top ? Gravity.TOP : Gravity.BOTTOM);
		// offset sets only the margin on the anchored edge; the other edge gets none.
		if (top) {
			params.topMargin = DeviceInfo.dip2px(context, offset);
		} else {
			params.bottomMargin = DeviceInfo.dip2px(context, offset);
		}
		// 图片加载完成前不显示
		switcher.setVisibility(View.GONE);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(switcher, params);
		// The tag is set before the image starts loading, and the view becomes visible only when
		// loading completes, so a click always finds a Banner.
		switcher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Banner banner = (Banner) v.getTag();
				HttpUtil.uploadAdClickCount(context, banner.getId());
				DownloadHelper.download(banner.getDownload_url(), banner.getId(),
						new DefaultDloadListener(context));
			}
		});
		HttpUtil.getBanners(context, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A failed request gives an empty list, which returns below just like an empty
				// answer.
				ArrayList<Banner> banners = msg.what == 9999999 ? Banner.fromJson(String.valueOf(msg.obj))
						: new ArrayList<Banner>();
				// 应答到达之前横幅已被移除，或者没有横幅
				if (switcher.getParent() == null || banners.isEmpty()) {
					return;
				}
				// bannerIndex advances once per filled banner. With three banners and index 4,
				// banner 4 % 3 = 1 is shown and the next call starts from 5.
				Banner banner = banners.get(bannerIndex++ % banners.size());
				switcher.setTag(banner);
				ImageLoaderHelper.displayImage(context, banner.getImageUrl(),
						(ImageView) switcher.getCurrentView(), new ImageloaderListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								switcher.setVisibility(View.VISIBLE);
							}
						});
			}
		});
	}

	/**
	 * 移除界面上的横幅
	 */
	public static void dissBanner(Context context) {
		// Looks the banner up by the "switcher" id, so only a view carrying that id is removed.
		View banner = ((Activity) context).findViewById(ResourceHelper.findViewId(context, "switcher"));
		if (banner != null) {
			((ViewGroup) banner.getParent()).removeView(banner);
		}
	}

	public static void showScreenAds(Context context) {
		// A running service is not created again, so a second call adds no second overlay.
		context.startService(new Intent(context, ScreenAdService.class));
	}

	public static void showRecommend(Context context) {
		context.startActivity(new Intent(context, RecommendActivity.class));
	}
}
