package com.eldanex.guachat.widget;

import android.content.Context;
import android.widget.TextView;

/** Puts a user's text (a name, a signature, an album title) into a text view; null shows nothing. */
public class AlbumTitleView {

	private final TextView textView;

	public AlbumTitleView(Context context, TextView textView) {
		this.textView = textView;
	}

	public void setText(CharSequence text) {
		textView.setText(text == null ? "" : text);
	}
}
