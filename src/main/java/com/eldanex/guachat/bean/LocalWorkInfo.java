package com.eldanex.guachat.bean;

import java.io.Serializable;

/**
 * A fresh recording on its way from the recording screen to the end screen ("params"): how the
 * recording was started, the voice, accompaniment and mixed files, the camera's video of an MV,
 * the recorded and the accompaniment's length in milliseconds, the cover image and the filter
 * chosen for it.
 */
public class LocalWorkInfo implements Serializable {
	public LaunchRecordParam launchParam;
	public String recordFile;
	public String accompanyFile;
	public String mixFile;
	public String videoPath;
	public int duration;
	public int totalDuration;
	public String coverPath;
	public String filter;
	public float recordVolume = 1f;
	public float accompanyVolume = 1f;
	public int recordOffset;
	public boolean locked;
	public int playMode;
}
