package com.eldanex.guachat.ui.room;

import android.content.Context;
import android.os.IInterface;
import android.widget.ListView;

/**
 * The treasure box page's list of the room's top gift senders.
 */
public class GiftRankView extends ListView {

	/** Dispatcher observer of the rank list; none is registered in this build. */
	public IInterface observer;

	public GiftRankView(Context context) {
		super(context);
	}
}
