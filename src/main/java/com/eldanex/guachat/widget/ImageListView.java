package com.eldanex.guachat.widget;

import android.content.Context;
import android.widget.ListView;

/** A list of pictures that tells its screen about them through a PullDownListener. */
public class ImageListView extends ListView {
	PullDownListener listener;

	public ImageListView(Context context) {
		super(context);
	}

	public void setImageListViewListener(PullDownListener listener) {
		this.listener = listener;
	}
}
