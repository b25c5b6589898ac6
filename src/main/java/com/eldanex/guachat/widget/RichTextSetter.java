package com.eldanex.guachat.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows a user's text (a name, a comment) in a view. The faces a user puts in are characters of
 * the text itself (see FaceViewPager), so the text is shown as it is.
 */
public class RichTextSetter {
	private final TextView view;

	public RichTextSetter(Context context, TextView view) {
		this.view = view;
	}

	public void setText(CharSequence text) {
		view.setText(text);
	}
}
