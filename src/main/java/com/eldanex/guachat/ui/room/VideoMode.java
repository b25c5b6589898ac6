package com.eldanex.guachat.ui.room;

/**
 * How the room shows its mics' video: one at a time, or three side by side.
 */
public enum VideoMode {
	NORMAL,
	THREE_VIDEO
}
