/*
 * Builds the gift list screen: it inflates the layout, sets up the title bar and the list, starts
 * loading through HttpUtil.getGift with the handler, and records a page start. A handler message
 * with what 9999999 carries JSON text that is parsed and appended to giftList, the list the
 * adapter shares; an empty result shows the no-gift view, otherwise the empty view is hidden. What
 * 9999998 shows the no-network view. Tapping a row opens GiftWebActivity with that Gift, except
 * row 0 while the ad switch is on, which shows a screen ad. The ad switch also decides whether the
 * title's left button is visible.
 */
package com.garnolia.info.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradalor.ad.util.AdSwitcher;
import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.base.BaseRelativeLayout;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.emptyview.TextAndBtnEmptyView;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.menu.MenuInfo;
import com.garnolia.info.statistics.DataStatistics;
import com.garnolia.info.util.HttpUtil;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.net.NetStatus;

import java.util.ArrayList;

public class GiftView extends BaseRelativeLayout {

	private CommonTitleView commonTitleView = null;
	private ListView listView = null;
	private GiftAdapter adapter = null;
	private ArrayList<Gift> giftList = new ArrayList<Gift>();
	private TextAndBtnEmptyView textAndBtnEmptyView = null;
	
	
	public GiftView(Context context) {
		super(context);
		init();
	}
	public GiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public GiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	/**
	 * initView must run before initData, because loaded data goes to the adapter it creates.
	 */
	protected void init() {
		initView();
		initData();
		DataStatistics.onPageStart(context, "3_礼包页");
	}
	private void initView(){
		LayoutInflater.from(context).inflate(R.layout.gift_view, this);
		initTitle();
		
		// The message is queued on the main looper, so the no-network view appears after
		// construction; initData still starts the request.
		if(! NetStatus.checkNetWorkStatus(context)){
			// no network: show the empty view
			handler.sendEmptyMessage(9999998);
		}

		// Read once here, so later changes to the switch do not change how taps on this list
		// behave.
		final boolean isSwithchOn = AdSwitcher.isSwitchOn(context);
		listView = (ListView)findViewById(R.id.gift_listview);
		View footerView = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
		listView.addFooterView(footerView);
		adapter = new GiftAdapter(context, giftList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Nothing happens while the list is empty; a footer tap at position size is
				// clamped to the last gift, so with 3 gifts position 3 opens gift 2.
				int size = giftList.size();
				if(size != 0){
					if(position >= size){
						position = size - 1;
					}
					// With the switch on, row 0 shows a screen ad and records an event instead of
					// opening its gift; every other row records a separate event after starting
					// the detail screen.
					if(isSwithchOn && position == 0){
						SdkUtil.showScreenAds(context);
						DataStatistics.onEvent(context, "3_点击爱网游礼包");
					}else{
						Gift gift = giftList.get(position);
						Intent intent = new Intent(context, GiftWebActivity.class);
						intent.putExtra("gift", gift);
						context.startActivity(intent);
						DataStatistics.onEvent(context, "3_点击普通礼包");
					}
				}
			}
		});
	}
	
	private void initTitle(){
		commonTitleView = (CommonTitleView)findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("发现");
		
		// A null menu title falls back to the fixed default text.
		String name = MenuInfo.getTitleName(MenuId.GIFT);
		commonTitleView.setCenterTitleText(name == null ? "礼包" : name);
		
		final boolean isSwithchOn = AdSwitcher.isSwitchOn(context);
		// INVISIBLE, not GONE, so the button keeps its space in the title bar when the switch is
		// off.
		commonTitleView.setLeftBtnVisibility(isSwithchOn ? View.VISIBLE : View.INVISIBLE);
		commonTitleView.setLeftBtnOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SdkUtil.showRecommend(context);
				DataStatistics.onEvent(context, "3_点击礼包发现");
			}
		});
	}
	private void initData(){
		HttpUtil.getGift(context, handler);
	}
	
	
	Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			// data loaded
			case 9999999:
				String result = String.valueOf(msg.obj);
				giftList.addAll(Gift.fromJson(result));
				adapter.notifyDataSetChanged();
				// Emptiness is checked after appending, so the no-gift view shows only when
				// nothing has been loaded at all.
				if(giftList.isEmpty()){
					showEmptyView(1);
				}else{
					dissmissEmptyView();
				}
				break;
			// network unavailable
			case 9999998:
				showEmptyView(0);
				break;

			default:
				break;
			}
		}
	};
	
	// type: 0 = no network, 1 = no gifts, 2 = button on the no-gift view pressed
	private void showEmptyView(int type){
		// Looked up on first use and cached for later calls.
		if(textAndBtnEmptyView == null){
			textAndBtnEmptyView = (TextAndBtnEmptyView)findViewById(R.id.text_and_btn_empty_view);
		}
		textAndBtnEmptyView.setVisibility(View.VISIBLE);
		
		switch (type) {
		case 0:
			textAndBtnEmptyView.setEmptyText(R.string.gift_net_string);
			textAndBtnEmptyView.setBtnVisibility(View.GONE);
			break;
		// The button here switches the same view to type 2, which changes the text and button
		// colour but leaves the button and its listener in place, so pressing it again re-applies
		// type 2.
		case 1:
			textAndBtnEmptyView.setEmptyText(R.string.no_gift_string);
			textAndBtnEmptyView.setBtnVisibility(View.VISIBLE);
			textAndBtnEmptyView.setBtnText(R.string.no_gift_btn_string);
			textAndBtnEmptyView.setBtnBackGroudColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c2));
			textAndBtnEmptyView.setBtnOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showEmptyView(2);
				}
			});
			break;
		case 2:
			textAndBtnEmptyView.setEmptyText(R.string.no_news_click_string);
			textAndBtnEmptyView.setBtnVisibility(View.VISIBLE);
			textAndBtnEmptyView.setBtnBackGroudColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c5));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Does nothing if no empty view has been shown yet.
	 */
	private void dissmissEmptyView(){
		if(textAndBtnEmptyView != null){
			textAndBtnEmptyView.setVisibility(View.GONE);
		}
	}
	
}
