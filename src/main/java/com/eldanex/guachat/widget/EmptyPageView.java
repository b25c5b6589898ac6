package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;

public class EmptyPageView extends LinearLayout {

	public ImageView logoView; // A logo

	public TextView contentView; // Content

	public EmptyPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmptyPageView(Context context) {
		super(context);
	}

	/**
	 * Clears the logo and shows the given text.
	 * 
	 * @param content string resource id, or -1 for no text
	 */
	public final void showEmpty(int content) {
		logoView = (ImageView) findViewById(R.id.empty_logo);
		logoView.setImageDrawable(null);
		setContentText(content);
	}

	/**
	 * Set the content text
	 * 
	 * @param content string resource id, or -1 for no text
	 */
	public final void setContentText(int content) {
		contentView = (TextView) findViewById(R.id.empty_content);
		if (content != -1) {
			contentView.setText(content);
		} else {
			contentView.setText("");
		}
	}

	/**
	 * Shows the page's content view (a list, or the pull-down view holding it) in place of this
	 * empty page.
	 */
	public final void setContentView(View content) {
		setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);
	}
}
