/*
 * Builds the forum list screen: it inflates the layout, sets up the title bar and the list, then
 * starts loading through HttpUtil.getForum, which is given the handler. A handler message with
 * what 9999999 carries JSON text that is parsed and appended to forumList, the list the adapter
 * shares, and 9999998 shows a text empty view. Tapping a row opens ForumWebActivity with that
 * Forum, except row 0 while the ad switch is on, which shows a screen ad. The hosting activity
 * must call onResume and onPause so the banner is shown and dismissed.
 */
package com.garnolia.info.forum;

import android.app.Activity;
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
import com.garnolia.info.emptyview.OnlyTextEmptyView;
import com.garnolia.info.statistics.DataStatistics;
import com.garnolia.info.util.HttpUtil;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.net.NetStatus;

import java.util.ArrayList;

public class ForumView extends BaseRelativeLayout {

	private CommonTitleView commonTitleView = null;
	private ListView listView = null;
	private ForumAdapter adapter = null;
	private ArrayList<Forum> forumList = new ArrayList<Forum>();
	
	private OnlyTextEmptyView onlyTextEmptyView = null;
	
	
	public ForumView(Context context) {
		super(context);
		init();
	}
	public ForumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public ForumView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	/**
	 * Called from every constructor; initView must run first, because loaded data goes to the
	 * adapter it creates.
	 */
	protected void init() {
		initView();
		initData();
	}
	private void initView(){
		LayoutInflater.from(context).inflate(R.layout.forum_view, this);
		initTitle();
		
		// The message is queued on the main looper, not handled now, so the empty view appears
		// after construction; initData still starts the request.
		if(! NetStatus.checkNetWorkStatus(context)){
			// no network: show the empty view
			handler.sendEmptyMessage(9999998);
		}
		// Read once here, so a later change to the switch does not change how taps on this list
		// behave.
		final boolean isSwithchOn = AdSwitcher.isSwitchOn(context);
		
		listView = (ListView)findViewById(R.id.forum_listview);
		View footerView = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
		// Clicks on the footer reach the listener with a position equal to the list size.
		listView.addFooterView(footerView);
		adapter = new ForumAdapter(context, forumList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Nothing happens while the list is empty; a position at or past size is clamped
				// to the last forum, so with 5 forums a footer tap at position 5 opens forum 4.
				int size = forumList.size();
				if(size != 0){
					if(position >= size){
						position = size - 1;
					}
					// With the switch on, row 0 shows a screen ad and records an event instead of
					// opening its forum.
					if(isSwithchOn && position ==0){
						SdkUtil.showScreenAds(context);
						DataStatistics.onEvent(context, "3_点击爱网游礼包");
					}else{
						Forum forum = forumList.get(position);
						Intent intent = new Intent(context, ForumWebActivity.class);
						// The Forum goes as a parcelable under the key "forum", which
						// ForumWebActivity reads back.
						intent.putExtra("forum", forum);
						context.startActivity(intent);
					}
				}
			}
		});
	}
	
	private void initTitle(){
		commonTitleView = (CommonTitleView)findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("主页");
		commonTitleView.setCenterTitleText("论坛");
		commonTitleView.setLeftDrawable(com.bradalor.ad.o.R.drawable.title_left_arrow_selector);
		// Closing casts the context to Activity, so this view must be created with an Activity
		// context.
		commonTitleView.setLeftBtnOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)context).finish();
			}
		});
	}
	private void initData(){
		HttpUtil.getForum(context, handler);
	}
	
	
	Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			// data loaded
			case 9999999:
				// Appending to the list the adapter already holds means notifyDataSetChanged alone
				// redraws the rows.
				String result = String.valueOf(msg.obj);
				forumList.addAll(Forum.fromJson(result));
				adapter.notifyDataSetChanged();
				if(onlyTextEmptyView != null){
					onlyTextEmptyView.setVisibility(View.GONE);
				}
				break;
			// network unavailable
			case 9999998:
				// Looked up on first use and cached for later messages.
				if(onlyTextEmptyView == null){
					onlyTextEmptyView = (OnlyTextEmptyView)findViewById(R.id.only_text_empty_view);
				}
				onlyTextEmptyView.setVisibility(View.VISIBLE);
				onlyTextEmptyView.setEmptyText(R.string.forum_net_string);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Paired with onPause: the banner is shown here and dismissed there.
	 */
	public void onResume(){
		SdkUtil.showBanner(context, false, 0);
	}
	public void onPause(){
		SdkUtil.dissBanner(context);
	}
	
}
