package com.eldanex.guachat.ui.room;

/**
 * How a mic's player view shows its video.
 */
public enum DisplayMode {
	NORMAL
}
