package com.eldanex.guachat.bean;

/** A page of accompaniments (all, or one category's). */
public class AudioListItem extends ListResult<SongInfo> {

	public AudioListItem(int start, int total) {
		super(start, total);
	}
}
