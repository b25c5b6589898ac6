package com.eldanex.guachat.bean;

import java.io.Serializable;

/**
 * What a recording screen is started with ("launch_record_param"): the accompaniment's audio file
 * (filePath), its lyrics as LRC text (lyric) and file (lyricPath), the title shown, the song's name,
 * the song's id (beatId), whether there is no original singing to switch to (noOriginal) and
 * whether the screen only previews (isPreview).
 */
public class LaunchRecordParam implements Serializable {
	public String filePath;
	public String lyric;
	public String lyricPath;
	public String title;
	public String songName;
	public String beatId;
	public boolean noOriginal;
	public boolean isPreview;
}
