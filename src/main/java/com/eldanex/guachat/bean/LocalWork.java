package com.eldanex.guachat.bean;

import java.io.Serializable;

/**
 * A work saved on this device, one row of the "local_works" table: the row id, its name, the audio
 * (or MV) file, the video and lyric files, the id the server gave it once uploaded (serverId), the
 * accompaniment it was sung to (beatId), its status (2: uploaded), how it plays (playMode) and when
 * it was saved.
 */
public class LocalWork implements Serializable {
	public int id;
	public String name;
	public String filePath;
	public String videoPath;
	public String lyricPath;
	public String serverId;
	public String beatId;
	public int status;
	public int playMode;
	public long time;
}
