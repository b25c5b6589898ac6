/*
 * Getters and setters for a search string and its time; the time is kept as a String and never
 * parsed.
 */
package com.eldanex.guachat.model;

public final class SearchHistory {
	private String searchInfo;
	private String searchTime;

	public final String getSearchInfo() {
		return this.searchInfo;
	}

	public final String getSearchTime() {
		return this.searchTime;
	}

	public final void setSearchInfo(String searchInfo) {
		this.searchInfo = searchInfo;
	}

	public final void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}
}
