package com.eldanex.guachat.model;

/**
 * A room found by a search.
 */
public final class SearchRoomItem {
	private String name;
	private String id;
	private String info;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}
}
