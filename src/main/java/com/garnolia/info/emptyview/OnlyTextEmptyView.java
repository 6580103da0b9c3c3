/*
 * Placeholder shown when a screen has nothing to list. Each constructor inflates a layout with one
 * text view into itself and keeps a reference to it, so callers can set the message by string or
 * by resource id.
 */
package com.garnolia.info.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garnolia.info.base.BaseRelativeLayout;
import com.draralin.android.self.koudaiyaoguai.R;

public class OnlyTextEmptyView extends BaseRelativeLayout {
	private TextView textView = null;
	
	public OnlyTextEmptyView(Context context) {
		super(context);
		init();

	}

	public OnlyTextEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public OnlyTextEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}
	
	private void init() {
		initView();
	}


	private void initView() {
		// Inflating with this as the root makes the layout's views children of this view.
		LayoutInflater.from(context).inflate(R.layout.only_text_empty_view, this);
		// A null listener still marks the view clickable, so taps on the empty view are consumed
		// instead of reaching views behind it.
		setOnClickListener(null);
		textView = (TextView) findViewById(R.id.textview);
	}
	
	public void setEmptyText(String text) {
		textView.setText(text);
	}
	
	public void setEmptyText(int resid) {
		textView.setText(resid);
	}
}
