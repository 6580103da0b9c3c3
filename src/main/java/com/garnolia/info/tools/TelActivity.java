/*
 * Shows a contact screen whose four text fields come from the game configuration, with a fallback
 * string resource for each value that is null or empty. onCreate sets the layout and then builds
 * the title bar and the fields. onResume shows a banner and onPause dismisses it, so the banner is
 * only up while this screen is in front.
 */
package com.garnolia.info.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.base.BaseActivity;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.config.GameInfo;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.common.CheckHelper;

public class TelActivity extends BaseActivity {
    private CommonTitleView commonTitleView = null;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.tel_view);
	init();
    }
    private void init(){
	initViews();
    }
    private void initViews(){
	initTitle();
	GameInfo gameInfo = GameInfo.fromConfig(context);
	TextView telTextView = (TextView)findViewById(R.id.tel_textview);
	TextView emailTextView = (TextView)findViewById(R.id.email_textview);
	TextView qqTextView = (TextView)findViewById(R.id.qq_textview);
	TextView groupQqTextView = (TextView)findViewById(R.id.player_qq_textview);
	// Each field follows the same rule: an empty tel value shows the R.string.tel text instead,
	// while a non-empty value is shown as it is.
	telTextView.setText(CheckHelper.isNullOrEmpty(gameInfo.getTel())?getResources().getString(R.string.tel):gameInfo.getTel());
	emailTextView.setText(CheckHelper.isNullOrEmpty(gameInfo.getEmail())?getResources().getString(R.string.email):gameInfo.getEmail());
	qqTextView.setText(CheckHelper.isNullOrEmpty(gameInfo.getQq())?getResources().getString(R.string.qq):gameInfo.getQq());
	groupQqTextView.setText(CheckHelper.isNullOrEmpty(gameInfo.getGroup())?getResources().getString(R.string.player_qq):gameInfo.getGroup());
    }
    private void initTitle(){
	commonTitleView = (CommonTitleView)findViewById(R.id.common_title_view);
	// The left button only finishes this activity, which returns to whatever screen started it.
	commonTitleView.setLeftBtnText("返回");
	commonTitleView.setCenterTitleText("联系游戏客服");
	commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		finish();
	    }
	});
    }
    @Override
    protected void onResume() {
	super.onResume();
	SdkUtil.showBanner(context, false,0);
    }
    @Override
    protected void onPause() {
	super.onPause();
	SdkUtil.dissBanner(context);
    }
}
