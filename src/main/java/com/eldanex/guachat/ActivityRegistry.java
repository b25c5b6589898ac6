package com.eldanex.guachat;

import com.eldanex.guachat.activity.HomeActivity;
import com.eldanex.guachat.activity.SingASongActivity;
import com.eldanex.guachat.activity.message.CommentActivity;
import com.eldanex.guachat.activity.message.DynamicActivity;
import com.eldanex.guachat.activity.message.NoticeActivity;
import com.eldanex.guachat.activity.message.PrivateLetterActivity;
import com.eldanex.guachat.activity.personal.PrivateActivity;

/**
 * Shared state of the karaoke screens: the screens that others reach by a static reference (each
 * screen sets its own field when it is created; add the field with the screen), the recording track
 * types (swapped at run time) and flags, and the range of the record progress.
 */
public final class ActivityRegistry {
	public static int recordTrackType = 1;
	public static int accompanyTrackType = 2;
	public static int defaultTrackFlag;
	public static int recordTrackFlag;
	public static int progressMin = 0;
	public static int progressMax = 100;
	public static HomeActivity homeActivity;
	public static SingASongActivity singASongActivity;
	public static DynamicActivity dynamicActivity;
	public static CommentActivity commentActivity;
	public static PrivateLetterActivity privateLetterActivity;
	public static NoticeActivity noticeActivity;
	public static PrivateActivity privateActivity;
}
