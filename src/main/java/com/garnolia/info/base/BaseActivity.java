/*
 * Gives page activities a context field that is set in onCreate after super.onCreate, so it stays
 * null until then and subclasses must call super first.
 */
package com.garnolia.info.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of every page activity: context is the activity itself from onCreate on.
 */
public class BaseActivity extends Activity {

	protected Context context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
