/*
 * Builds the tools page as a layout that inflates its own content and sends the user on to other
 * screens. Every constructor runs init, which inflates the layout into this view, sets up the
 * title bar, wires five entry rows to one click listener and records a page-start event. The
 * listener picks the target activity by the clicked view's id, starts it, and logs an event named
 * after that entry. The title's left button is shown only when the ad switch is on, and it opens a
 * recommendation screen.
 */
package com.garnolia.info.tools;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bradalor.ad.util.AdSwitcher;
import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.base.BaseRelativeLayout;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.menu.MenuInfo;
import com.garnolia.info.speed.SpeedActivity;
import com.garnolia.info.statistics.DataStatistics;
import com.draralin.android.self.koudaiyaoguai.R;

public class ToolsView extends BaseRelativeLayout {
	private CommonTitleView commonTitleView = null;

	public ToolsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public ToolsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ToolsView(Context context) {
		super(context);
		init();
	}
	/**
	 * This runs from the constructors after the superclass constructor returns, so field
	 * initializers such as listener have already run and the rows get a non-null listener.
	 */
	protected void init() {
		initView();
		DataStatistics.onPageStart(this.context, "6_工具页");
	}

	private void initView() {		
		// Passing this as the root attaches the inflated children directly to this layout, so the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.tools_view, this);
		initTitle();
		RelativeLayout clearLayout = (RelativeLayout)findViewById(R.id.clear_layout);
	    RelativeLayout speedLayout = (RelativeLayout)findViewById(R.id.speed_layout);
	    RelativeLayout collectionLayout = (RelativeLayout)findViewById(R.id.collection_layout);
	    RelativeLayout faqLayout = (RelativeLayout)findViewById(R.id.faq_layout);
	    RelativeLayout telLayout = (RelativeLayout)findViewById(R.id.tel_layout);
	    clearLayout.setOnClickListener(listener);
	    speedLayout.setOnClickListener(listener);
	    collectionLayout.setOnClickListener(listener);
	    faqLayout.setOnClickListener(listener);
	    telLayout.setOnClickListener(listener);
	}
	/**
	 * One listener serves all five rows; an id that is not listed falls to default and does
	 * nothing.
	 */
	OnClickListener listener = new OnClickListener() {
	    public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.clear_layout:
		    Intent clearIntent = new Intent(ToolsView.this.context,
				    ClearMemoryActivity.class);
			    ToolsView.this.context.startActivity(clearIntent);
			    DataStatistics.onEvent(ToolsView.this.context, "6_清理缓存(安卓)");
		    break;
		case R.id.speed_layout:
		    Intent speedIntent = new Intent(ToolsView.this.context,
				    SpeedActivity.class);
			    ToolsView.this.context.startActivity(speedIntent);
			    DataStatistics.onEvent(ToolsView.this.context, "6_测速");
		    break;
		case R.id.collection_layout:
		    Intent collectIntent = new Intent(ToolsView.this.context,CollectActivity.class);
			    ToolsView.this.context.startActivity(collectIntent);
			    DataStatistics.onEvent(ToolsView.this.context, "6_点击我的收藏");
		    break;
		case R.id.faq_layout:
		    Intent faqIntent = new Intent(ToolsView.this.context,FaqActivity.class);
			    ToolsView.this.context.startActivity(faqIntent);
			    DataStatistics.onEvent(ToolsView.this.context, "6_点击常见问题");
		    break;
		case R.id.tel_layout:
		    Intent telIntent = new Intent(ToolsView.this.context,TelActivity.class);
			    ToolsView.this.context.startActivity(telIntent);
			    DataStatistics.onEvent(ToolsView.this.context, "6_点击联系游戏客服");
		    break;
		default:
		    break;
		}
	    }
	};
	private void initTitle() {
		this.commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		this.commonTitleView.setLeftBtnText("发现");
		String menuName = MenuInfo.getTitleName(MenuId.TOOLS);
		// A null name from MenuInfo falls back to the fixed title.
		this.commonTitleView.setCenterTitleText(menuName == null ? "工具": menuName);
		boolean isSwithchOn = AdSwitcher.isSwitchOn(context);
		// INVISIBLE rather than GONE keeps the button's space in the title bar's layout when the
		// switch is off.
		this.commonTitleView.setLeftBtnVisibility(isSwithchOn ? View.VISIBLE: View.INVISIBLE);
		this.commonTitleView.setLeftBtnOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				SdkUtil.showRecommend(context);
				DataStatistics.onEvent(context, "6_点击工具发现");
			}
		});
	}
}
