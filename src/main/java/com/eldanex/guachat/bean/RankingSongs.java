package com.eldanex.guachat.bean;

/** A page of the accompaniments' ranking, best first. */
public class RankingSongs extends ListResult<SongInfo> {

	public RankingSongs(int start, int total) {
		super(start, total);
	}
}
