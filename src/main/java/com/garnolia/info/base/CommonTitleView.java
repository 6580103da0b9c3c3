/*
 * Inflates the shared title layout into itself during construction and keeps the four child views.
 * Pages then drive the bar only through the setters, which act directly on those children.
 */
package com.garnolia.info.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;

/**
 * The title bar every page draws: a left button (text, a drawable or both), the centre title, a
 * right button (the collect button, hidden until a page shows it) and a thin progress bar.
 */
public class CommonTitleView extends BaseRelativeLayout {
	private TextView leftBtn = null;
	private TextView centerTitleTextView = null;
	private TextView rightBtn = null;
	private ProgressBar progressBar = null;

	public CommonTitleView(Context context) {
		super(context);
		init();
	}

	public CommonTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CommonTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Each constructor calls this after super, when the context field is already set. Inflating
	 * with this view as root attaches the children here, so findViewById finds them; every setter
	 * depends on this having run.
	 */
	private void init() {
		LayoutInflater.from(context).inflate(R.layout.common_title_view, this);
		leftBtn = (TextView) findViewById(R.id.left_btn);
		centerTitleTextView = (TextView) findViewById(R.id.center_title_textview);
		rightBtn = (TextView) findViewById(R.id.right_btn);
		progressBar = (ProgressBar) findViewById(R.id.common_progress_bar);
	}

	public void setLeftBtnText(String text) {
		leftBtn.setText(text);
	}

	/**
	 * Shows the drawable left of the button's text.
	 */
	public void setLeftDrawable(int resId) {
		// A resId of 0 removes the drawable. The top, right and bottom drawables are cleared on
		// every call.
		leftBtn.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE, as do the other visibility setters.
	 */
	public void setLeftBtnVisibility(int visibility) {
		leftBtn.setVisibility(visibility);
	}

	public void setLeftBtnOnClickListener(View.OnClickListener onClickListener) {
		leftBtn.setOnClickListener(onClickListener);
	}

	public void setCenterTitleText(String text) {
		centerTitleTextView.setText(text);
	}

	/**
	 * Shows the drawable left of the right button's word.
	 */
	public void setRightDrawable(int resId) {
		// Same rules as setLeftDrawable, applied to the right button.
		rightBtn.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	public void setRightBtnVisibility(int visibility) {
		rightBtn.setVisibility(visibility);
	}

	public void setRightBtnOnClickListener(View.OnClickListener onClickListener) {
		rightBtn.setOnClickListener(onClickListener);
	}

	/**
	 * The value is measured against the bar's max from the layout, and it shows only while the bar
	 * is visible.
	 */
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public void setProgressBarVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}
}
