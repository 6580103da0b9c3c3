/*
 * Reuses the official-site page as the FAQ page, changing only the address it is given and its
 * title.
 */
package com.garnolia.info.tools;

import android.os.Bundle;

import com.bradalor.ad.util.ResUtil;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.common.Constant;
import com.garnolia.info.homepage.OfficialWebSitActivity;
import com.draralin.android.self.koudaiyaoguai.R;

/**
 * FAQ page: the official-site page on Constant.FAQ_URL with the game's id as its query, under its
 * own title. Without a network it shows faq_net_string instead.
 */
public class FaqActivity extends OfficialWebSitActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Put on the intent before super.onCreate so the address is there while the parent is
		// created; the title is set afterwards because the layout comes from the parent.
		getIntent().putExtra("url", Constant.FAQ_URL + ResUtil.getGameId(this));
		super.onCreate(savedInstanceState);
		((CommonTitleView) findViewById(R.id.common_title_view)).setCenterTitleText("常见问题");
	}
}
