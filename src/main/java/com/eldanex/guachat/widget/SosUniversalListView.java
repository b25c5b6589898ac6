package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list beside the SideBar (the singer list). */
public class SosUniversalListView extends ListView {

	public SosUniversalListView(Context context) {
		super(context);
	}

	public SosUniversalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
