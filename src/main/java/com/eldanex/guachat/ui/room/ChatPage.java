package com.eldanex.guachat.ui.room;

import com.eldanex.client.room.MessageCounter;

/**
 * One of the room's two chat pages: index 0 the public chat, 1 the private one. A private line
 * that arrives while another page shows counts as unread and badges the private tab.
 */
public class ChatPage extends ChatView {

	final RoomActivity activity;
	final int index;
	/** The page has loaded and shows what it is given. */
	public boolean active = false;

	public ChatPage(RoomActivity activity, int index) {
		super(activity);
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void callScript(String script, boolean gbView) {
		super.callScript(script, gbView);
		if (gbView && activity.pager != null && activity.pager.getCurrentItem() != index) {
			MessageCounter.getInstance().unreadCount++;
			activity.tabBar.setUnreadBadge(true);
		}
	}

	@Override
	void onPageLoaded() {
		super.onPageLoaded();
		active = true;
	}
}
