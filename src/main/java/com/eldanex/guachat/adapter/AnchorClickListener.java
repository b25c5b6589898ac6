/*
 * Holds the owning adapter and one anchor so that a tapped cell opens that anchor's room.
 */
package com.eldanex.guachat.adapter;

import android.view.View;

import com.eldanex.guachat.model.AnchorItem;
import com.eldanex.guachat.util.ScreenUtils;

/**
 * Opens the room of the anchor tapped on the subscription page.
 */
final class AnchorClickListener implements View.OnClickListener {

	final AnchorFooterAdapter owner;
	final AnchorItem anchor;

	AnchorClickListener(AnchorFooterAdapter owner, AnchorItem anchor) {
		this.owner = owner;
		this.anchor = anchor;
	}

	@Override
	public void onClick(View view) {
		// The fragment's activity is read at tap time. Room id, nickname, face, anchor id and a
		// fixed text label are passed to `ScreenUtils.enterRoom`.
		ScreenUtils.enterRoom(owner.fragment.getActivity(), anchor.roomId, anchor.nickname, anchor.face,
				anchor.anchorId, "我的订阅");
	}
}
