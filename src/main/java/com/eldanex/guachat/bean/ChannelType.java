package com.eldanex.guachat.bean;

/** How a home channel shows: a web page, or works in a grid of 1, 2, then 3 a row, or 3 a row. */
public enum ChannelType {
	webView, grid123, grid3;

	/** The type the server names; an unknown name shows as a grid of 3. */
	public static ChannelType of(String name) {
		for (ChannelType type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return grid3;
	}
}
