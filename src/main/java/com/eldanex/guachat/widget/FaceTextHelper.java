package com.eldanex.guachat.widget;

import android.content.Context;
import android.widget.TextView;

/** Puts a user's text into a text view over as many lines as it needs; its faces are emoji characters (FaceViewPager), shown as text. */
public class FaceTextHelper {
	private final TextView textView;

	public FaceTextHelper(Context context, TextView textView) {
		this.textView = textView;
	}

	public void setText(CharSequence text) {
		textView.setText(text == null ? "" : text);
	}
}
