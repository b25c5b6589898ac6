package com.eldanex.guachat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Puts a user's text (a name, a signature, an album title) into a text view in one line, cut with
 * "…" when too long; null shows nothing.
 */
public class AlbumTitleView {
	private final TextView textView;

	public AlbumTitleView(Context context, TextView textView) {
		this.textView = textView;
	}

	public void setText(CharSequence text) {
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setText(text == null ? "" : text);
	}
}
