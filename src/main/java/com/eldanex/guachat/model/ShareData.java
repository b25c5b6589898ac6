package com.eldanex.guachat.model;

import java.io.Serializable;

/**
 * Serializable bundle of share text, image, room details and feature flags, all in public mutable
 * fields.
 */
public final class ShareData implements Serializable {
	public String content;
	public String imageUrl;
	public String title;
	public int type;
	public boolean visible;
	public boolean enabled;
	public int roomId;
	public String roomName;
	public boolean songRequestEnabled;

}
