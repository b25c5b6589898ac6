package com.eldanex.guachat.ui;

import android.app.Activity;
import android.widget.TextView;

import com.eldanex.guachat.R;

/**
 * Base of the live side's plain screens whose title bar is part of their own layout: a back
 * button (title_left) and the title (title_text).
 */
public class BaseActivity extends Activity {

	/** Shows the screen's title in its layout's title bar. */
	protected void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.title_text);
		if (title != null) {
			title.setText(getTitle());
		}
	}
}
