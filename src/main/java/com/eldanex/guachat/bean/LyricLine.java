package com.eldanex.guachat.bean;

/** One line of lyrics: when it starts and ends (milliseconds) and its text. */
public class LyricLine {
	public int startTime;
	public int endTime;
	public String text;

	public LyricLine(int startTime, String text) {
		this.startTime = startTime;
		this.text = text;
	}
}
