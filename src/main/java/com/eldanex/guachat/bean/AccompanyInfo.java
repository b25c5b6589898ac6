package com.eldanex.guachat.bean;

import java.io.Serializable;

/**
 * A chosen accompaniment, one row of the "downloads" table: the row id, the song's ids and names,
 * the audio's extension, size and length, the download status (0 stopped, 1 downloading,
 * 2 waiting, 20 done, 30 deleted) and the progress in percent.
 */
public class AccompanyInfo implements Serializable {
	public int id = -1;
	public int songId;
	public int lyricId;
	public String songName;
	public String singerName;
	public String extName;
	public long totalBytes;
	public int length;
	public int status;
	public float progress;
}
