package com.eldanex.guachat.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

/** Puts a title (a name, an album's title) on a text view in one line, cut with "…" when too long. */
public class AlbumTitleView {
	final TextView textView;

	public AlbumTitleView(Activity activity, TextView textView) {
		this.textView = textView;
	}

	public void setText(String text) {
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setText(text == null ? "" : text);
	}
}
