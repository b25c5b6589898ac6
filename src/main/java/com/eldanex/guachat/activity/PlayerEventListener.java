package com.eldanex.guachat.activity;

import android.view.View;

import com.eldanex.guachat.widget.PlayerCallback;

/**
 * The music player's events for its screen: full screen asked for or left, and the player's bars
 * shown or hidden by a tap (the title, user panel and row go and come with them).
 */
final class PlayerEventListener extends PlayerCallback {
	private final MediaPlayerActivity owner;

	PlayerEventListener(MediaPlayerActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPrepared() {
		return false;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onFullscreen(boolean fullscreen) {
		MediaPlayerActivity.switchFullscreen(owner, fullscreen);
	}

	@Override
	public boolean onInfo(int code, int extra) {
		return false;
	}

	@Override
	public boolean onBufferingUpdate(int percent) {
		return false;
	}

	@Override
	public void onControlBarShown(boolean shown) {
		int visibility = shown ? View.VISIBLE : View.GONE;
		owner.titleView.setVisibility(visibility);
		owner.workOperateView.setVisibility(visibility);
		owner.userDetailView.setVisibility(owner.detailHidden() ? View.GONE : visibility);
	}
}
