/*
 * Placeholder with a message and a text view that acts as a button. Each constructor inflates the
 * layout into itself and caches both views. The setters then change text, colours, visibility and
 * the click handler, and one setter recolours the whole layout.
 */
package com.garnolia.info.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnolia.info.base.BaseRelativeLayout;
import com.draralin.android.self.koudaiyaoguai.R;

public class TextAndBtnEmptyView extends BaseRelativeLayout {
	private TextView textView = null;
	private TextView btnTextView = null;


	public TextAndBtnEmptyView(Context context) {
		super(context);
		init();

	}

	public TextAndBtnEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TextAndBtnEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	private void init() {
		initView();
	}

	private void initView() {
		// Inflating with this as the root adds the layout's views as children. The null listener
		// still makes the container clickable, so it consumes taps itself.
		LayoutInflater.from(context).inflate(R.layout.text_and_btn_empty_view, this);
		setOnClickListener(null);
		textView = (TextView) findViewById(R.id.textview);
		btnTextView = (TextView) findViewById(R.id.btn_textview);
	}
	
	
	public void setEmptyText(String text) {
		textView.setText(text);
	}
	
	public void setEmptyText(int resid) {
		textView.setText(resid);
	}
	
	public void setBtnText(String text) {
		btnTextView.setText(text);
	}
	
	public void setBtnText(int resid) {
		btnTextView.setText(resid);
	}
	
	/**
	 * Takes the View constants VISIBLE, INVISIBLE or GONE; with GONE the button also gives up its
	 * space in the layout.
	 */
	public void setBtnVisibility(int visibility) {
		btnTextView.setVisibility(visibility);
	}
	
	/**
	 * The listener goes on the button text view only; taps elsewhere on the placeholder stay
	 * consumed by the container.
	 */
	public void setBtnOnClickListener(View.OnClickListener onClickListener) {
		btnTextView.setOnClickListener(onClickListener);
	}
	
	public void setEmptyTextColor(int color) {
		textView.setTextColor(color);
	}
	
	/**
	 * A flat colour replaces any background drawable the layout gave the button.
	 */
	public void setBtnBackGroudColor(int color) {
		btnTextView.setBackgroundColor(color);
	}
	
	public void setWholeBackGroudColor(int color) {
		// Looks up the root child by id on every call instead of caching it like the other two
		// views.
		findViewById(R.id.whole_view).setBackgroundColor(color);
	}
	
}
