package com.eldanex.guachat.bean;

import java.io.Serializable;

/**
 * What a player screen (MusicActivity, VideoActivity) is started with as its "WorkPlayParam" extra,
 * in place of the separate extras: the singer (uid, nickname), the work (name, id, url, workType),
 * where it is opened from (fromType 1: its detail is asked of the server), whose it is (type 1 the
 * user's own, 2 another's) and the work as a list gave it (workInfo).
 */
public class WorkPlayParam implements Serializable {
	public int uid;
	public String nickname;
	public String workName;
	public String workId;
	public String workUrl;
	public int workType;
	public int fromType;
	public int type;
	public WorkInfo workInfo;
}
