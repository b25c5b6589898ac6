package com.eldanex.guachat.bean;

/** An audio file of the device that the scan found: its title, singer, path and length in ms. */
public class LocalMusic {
	public String name;
	public String singer;
	public String path;
	public int duration;
}
