/*
 * Public-field holder for a live item's cover, title, tag and counters.
 */
package com.eldanex.guachat.model;

public final class LiveInfo {
	public String cover;
	public String tag;
	public int id;
	public String title;
	public long duration;
	public int level;
	public int count;
}
