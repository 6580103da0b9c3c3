/*
 * Shows full-screen rotating ads. Construction requests the ad list through HttpUtil, which
 * replies to a handler on the main looper, and starts a 250 ms timer. The timer's ticks post
 * START_EXECUTE messages to that same handler. Each START_EXECUTE picks the next banner by a
 * running index and loads its image, from a saved file if one exists, into an off-screen
 * ImageView. When the load finishes, the image moves into the ImageSwitcher and the banner goes
 * into the switcher's tag. A click on the switcher reads that tag, counts the click, downloads and
 * dismisses; the close text dismisses only.
 */
package com.bradalor.ad.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bradalor.ad.banner.Banner;
import com.bradalor.ad.download.DefaultDloadListener;
import com.bradalor.ad.download.DownloadHelper;
import com.bradalor.ad.util.AdHepler;
import com.bradalor.ad.util.HttpUtil;
import com.bradalor.ad.util.ImageLoaderHelper;
import com.bradalor.ad.util.ImageloaderListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.lib.ss.common.BitmapHelper;
import com.utils.lib.ss.common.FileHelper;
import com.utils.lib.ss.common.PkgHelper;
import com.utils.lib.ss.common.ResourceHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class ScreenAdSwithView extends RelativeLayout {
	private static final int START_EXECUTE = 0;
	private Context context = null;
	private ImageSwitcher imageSwitcher = null;
	
	private TextView closeTextView = null;
	private View view = null;
	
	private ArrayList<Banner> bannersList = new ArrayList<Banner>();
	protected ImageLoader imageLoader = null;
	private LinearLayout mlinearLayout = null;
	private ImageView mImageCurrent;
	
	/**
	 * Counts the images requested so far and only grows. The banner shown is index modulo the list
	 * size, and it is touched only on the main-thread handler.
	 */
	private long index = 0;
	
	private Animation inAnimation = null;
	private Animation outAnimation = null;
	
	private Timer mTimer;
	private MyTimerTask mTimerTask;
	
	public ScreenAdSwithView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	public ScreenAdSwithView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public ScreenAdSwithView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		// The reply comes through the main-looper handler. When the view is built on the main
		// thread, that reply cannot be handled until construction has returned.
		HttpUtil.getScreenAds(context, handler);
		imageLoader = ImageLoader.getInstance();
		inAnimation = AnimationUtils.loadAnimation(context, ResourceHelper.findAnim(context, "fade_in"));
		inAnimation.setDuration(2000);
		outAnimation = AnimationUtils.loadAnimation(context, ResourceHelper.findAnim(context, "fade_out"));
		outAnimation.setDuration(2000);
		
		// mImageCurrent is never added to the layout. It only receives the loaded bitmap so its
		// drawable can be handed to the switcher.
		mImageCurrent = new ImageView(context);
		mImageCurrent.setScaleType(ImageView.ScaleType.FIT_XY);
		mImageCurrent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// The timer starts here, before the layout is inflated. Its first message is still handled
		// on the main looper after construction finishes.
		setAnimation();
		view = LayoutInflater.from(context).inflate(ResourceHelper.findLayout(context, "adp_cha_pin_dialog"), this);
		mlinearLayout = (LinearLayout) findViewById(ResourceHelper.findViewId(context, "m_layout"));
		imageSwitcher = (ImageSwitcher) view.findViewById(ResourceHelper.findViewId(context, "chapin_switcher"));
		
		closeTextView = (TextView) view.findViewById(ResourceHelper.findViewId(context, "close_textview"));
		// The factory builds the two ImageViews the switcher alternates between, both stretched to
		// fill it.
		imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
				return iv;
			}
		});
		
		imageSwitcher.setOnClickListener(onClickListener);
		closeTextView.setOnClickListener(onClickListener);
	}
	
	private OnClickListener onClickListener = new OnClickListener() {

		public void onClick(View view) {
			if (view == closeTextView) {
				ScreenAdService.dissmissScreenAdService(context);
			}
			if (view == imageSwitcher) {
				Object object = view.getTag();
				// A null tag means no banner image has finished loading yet, so a fixed web page
				// opens instead.
				if (object == null) {
					openTouTaiJiWeb();
				} else {
					Banner adpBanner = (Banner) object;
					String adId = adpBanner.getId();
					HttpUtil.uploadAdClickCount(context, adId);
					String downloadurl = adpBanner.getDownload_url();
					DownloadHelper.download(downloadurl, adId, new DefaultDloadListener(context));
					ScreenAdService.dissmissScreenAdService(context);
					// Storing the clicked id makes later ad lists filter this banner out.
					AdHepler.updateScreenDelId(context, adId);
				}
			}
		}
	};
	
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(final android.os.Message msg) {
			switch (msg.what) {
			// Banners are appended without clearing, so a second reply adds to the banners already
			// held. Resetting runCount to 0 makes the next tick count 1, which shows the first ad
			// at once.
			case 9999999:
				// ad list received; skip ads the user has already clicked
				String json = String.valueOf(msg.obj);
				ArrayList<Banner> chapinResultList = Banner
						.fromJson(json);
				
				ArrayList<String> clickedIdList = AdHepler.getScreenDelIds(context);
				int lenght = chapinResultList.size();
				
				for(int i = 0; i < lenght; i++){
					Banner banner = chapinResultList.get(i);
					String id = banner.getId();
					if(!clickedIdList.contains(id)){
						bannersList.add(banner);
					}
				}
				runCount.set(0);
				if(bannersList.isEmpty()){
					ScreenAdService.dissmissScreenAdService(context);
				}
				
				break;
			case START_EXECUTE:
				
				int size = bannersList.size();
				if (size > 0) {
					// With exactly one banner, once it has been requested (index 1), the
					// animations and the timer stop and that image stays.
					if (size == 1) {
						if (index >= 1) {
							stopAnimation();
							break;
						}
					}
					// With index 7 and 3 banners, position is 1; later requests cycle through the
					// list in order.
					final int postion = (int) (index % size);
					final Banner adpBanner = bannersList.get(postion);
					
					String imageUrl = adpBanner.getTableImageUrl();
					// The cache file name is the text after the last '/'. A URL with no '/' uses
					// the whole string.
					final String loadImageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
					boolean imageFileExist = FileHelper.imageExist(loadImageName);
					if(imageFileExist){
						imageUrl = "file://" + FileHelper.getImageFile(loadImageName).getAbsolutePath();
					}
					
					ImageLoaderHelper.displayImage(context, imageUrl, mImageCurrent, new ImageloaderListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							
							ViewGroup.LayoutParams layps = mlinearLayout.getLayoutParams();
							layps.height = ViewGroup.LayoutParams.MATCH_PARENT;
							layps.width = ViewGroup.LayoutParams.MATCH_PARENT;
							mlinearLayout.setLayoutParams(layps);
							mlinearLayout.setBackgroundResource(ResourceHelper.findDrawable(context, "adp_filled_box"));
							closeTextView.setBackgroundResource(ResourceHelper.findDrawable(context, "adp_chapin_close_selector"));
							// Animations are attached only after this first set, so the first
							// image appears without a fade and later ones fade.
							imageSwitcher.setImageDrawable(mImageCurrent.getDrawable());
							imageSwitcher.setTag(adpBanner);
							mImageCurrent.setImageDrawable(null);
							getAnimations();
							
							// imageFileExist was fixed before the load, so only images fetched
							// from the network are saved to file.
							if(!imageFileExist){
								BitmapHelper.saveBmpToFile(loadedImage, loadImageName);
							}
							HttpUtil.uploadAdShowCounts(context, adpBanner.getId());
						}
					});
					
					// index advances when a load starts, not when it completes, so a failed load
					// still moves on to the next banner.
					index++;
				}
				break;
			default:
				break;
			}
		};
	};
	AtomicInteger runCount = new AtomicInteger();
	// ticks every 250 ms; shows the first ad on the first tick, then switches every 20 ticks
	class MyTimerTask extends TimerTask{

		@Override
		public void run() {
			// The count rises even while the app is in the background, so background ticks still
			// move the cycle. Counts 1, 20, 40 and so on send a message, which at 250 ms per tick
			// is roughly every 5 seconds.
			int count = runCount.incrementAndGet();
			boolean isOnForeground = PkgHelper.isAppOnForeground(context);
			if(isOnForeground){
				int result = count % 20;
				if(count == 1){
					handler.obtainMessage(START_EXECUTE).sendToTarget();
				}
				if(result == 0){
					handler.obtainMessage(START_EXECUTE).sendToTarget();
				}
			}
		}
		
	}
	private void setAnimation() {
		mTimer = new Timer();
		mTimerTask = new MyTimerTask();
		// run executes on the Timer's own thread; the handler moves all view work onto the main
		// thread.
		mTimer.schedule(mTimerTask, 0, 250);
	}
	
	private void openTouTaiJiWeb() {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("http://portal.example/");
		intent.setData(uri);
		context.startActivity(intent);
	}
	
	private void getAnimations() {
		// setFillAfter keeps each fade's final alpha after the animation ends.
		inAnimation.setFillAfter(true);
		outAnimation.setFillAfter(true);
		imageSwitcher.setInAnimation(inAnimation);
		imageSwitcher.setOutAnimation(outAnimation);
	}
	
	/**
	 * Cancels any started fades and then the timer, so no further START_EXECUTE messages are
	 * posted.
	 */
	private void stopAnimation(){
		if(inAnimation != null && inAnimation.isInitialized()){
			inAnimation.reset();
			inAnimation.cancel();
		}
		if(outAnimation != null && outAnimation.isInitialized()){
			outAnimation.reset();
			outAnimation.cancel();
		}
		reInitTimer();
	}
	
	/**
	 * 取消定时器及其任务
	 */
	public void reInitTimer() {
		// The fields are nulled after cancelling, so repeated calls do nothing. setAnimation runs
		// only from initViews, so nothing here restarts the timer.
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
}
