/*
 * Puts the notice kinds it receives straight into the notice page's adapter, which NoticeFragment
 * creates before it registers this listener.
 */
package com.eldanex.guachat.ui.notice;

import com.eldanex.guachat.callback.NoticeCallbackBinder;
import com.eldanex.guachat.model.LiveInfo;

import java.util.ArrayList;

/**
 * Hands the notice page its notice kinds.
 */
final class NoticeTypesListener extends NoticeCallbackBinder {

	final NoticeFragment owner;

	NoticeTypesListener(NoticeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onNoticeTypeFinish(ArrayList<LiveInfo> liveList) {
		owner.adapter.setList(liveList);
	}
}
