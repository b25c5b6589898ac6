package com.eldanex.guachat.widget;

/**
 * What a player view (MusicMp3View, VideoView) tells its screen: the media prepared, played to its
 * end or failed, full screen asked for or left, the player's info and buffering, its control bars
 * shown or hidden, and the lyrics' layout changed (landscape video with lyrics).
 */
public abstract class PlayerCallback {

	public abstract boolean onPrepared();

	public abstract void onComplete();

	public abstract void onError();

	public abstract void onFullscreen(boolean fullscreen);

	public abstract boolean onInfo(int code, int extra);

	public abstract boolean onBufferingUpdate(int percent);

	public abstract void onControlBarShown(boolean shown);

	public void onLayoutChanged(boolean lyricsEnabled) {
	}
}
