/*
 * Public-field holder for a room's scores, rank, fan count and display texts.
 */
package com.eldanex.guachat.model;

public final class RoomStats {
	public String iconUrl;
	public int totalScore;
	public String description;
	public long lastActiveTime;
	public int totalRank;
	public int fanCount;
	public String title;
	public int status;
	public String subtitle;
}
