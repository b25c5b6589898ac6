package com.eldanex.guachat.bean;

/** One picture, song or video attached to a feed item. */
public class MediaItemBean {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
