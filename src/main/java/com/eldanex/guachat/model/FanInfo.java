/*
 * Plain holder for a fan's name, rank and timestamp; rank has a setter but no getter.
 */
package com.eldanex.guachat.model;

public final class FanInfo {
	private int rank;
	private String fansName;
	private long timestamp;

	public final String getFansName() {
		return this.fansName;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setFans_name(String fans_name) {
		this.fansName = fans_name;
	}
}
