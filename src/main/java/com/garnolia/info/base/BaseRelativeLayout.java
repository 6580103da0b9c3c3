/*
 * Stores the context in each constructor right after super returns. A subclass that calls its own
 * init from its constructor, as CommonTitleView does, already finds the context set.
 */
package com.garnolia.info.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the page views and custom views: keeps the context; each subclass calls its own init.
 */
public class BaseRelativeLayout extends RelativeLayout {

	protected Context context = null;

	public BaseRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
}
