/*
 * Hosts a ForumView as the whole screen and forwards resume and pause to it, so the view shows its
 * banner while visible and dismisses it when paused.
 */
package com.garnolia.info.forum;

import android.os.Bundle;

import com.garnolia.info.base.BaseActivity;

public class ForumActivity extends BaseActivity {
	
	private ForumView forumView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		forumView = new ForumView(context);
		setContentView(forumView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The view is created in onCreate, so it should exist here; the check only avoids a call
		// before it does.
		if(forumView != null){
			forumView.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(forumView != null){
			forumView.onPause();
		}
	}
}
