package com.eldanex.guachat.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.bean.LocalWork;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The works saved on this device (the "local_works" table, one user's each). */
public final class LocalWorkManager {

	/** The user's works, newest first. */
	public static ArrayList<LocalWork> getWorks(int uid) {
		return query("uid=?", String.valueOf(uid));
	}

	/** The work that the server knows by this id, or null. */
	public static LocalWork findWork(String workId) {
		ArrayList<LocalWork> works = query("server_id=?", workId);
		return works.isEmpty() ? null : works.get(0);
	}

	/** Stores a new work of the user; the work gets its row id. */
	public static void saveWork(LocalWork work, int uid) {
		ContentValues values = new ContentValues();
		values.put("uid", uid);
		values.put("name", work.name);
		values.put("file_path", work.filePath);
		values.put("video_path", work.videoPath);
		values.put("lyric_path", work.lyricPath);
		values.put("beat_id", work.beatId);
		values.put("status", work.status);
		values.put("play_mode", work.playMode);
		values.put("time", work.time);
		work.id = (int) GuaGuaApplication.getInstance().getDatabase().insert("local_works", null, values);
	}

	/** Marks the work uploaded (status 2) under the id the server gave it. */
	public static void setUploaded(LocalWork work, String serverId) {
		work.serverId = serverId;
		work.status = 2;
		ContentValues values = new ContentValues();
		values.put("server_id", serverId);
		values.put("status", work.status);
		GuaGuaApplication.getInstance().getDatabase().getWritableDatabase()
				.update("local_works", values, "_id=?", new String[] { String.valueOf(work.id) });
	}

	/** Deletes the works' rows and their audio and video files. */
	public static void deleteLocalWorks(List<LocalWork> works) {
		for (LocalWork work : works) {
			if (work.filePath != null) {
				new File(work.filePath).delete();
			}
			if (work.videoPath != null) {
				new File(work.videoPath).delete();
			}
			GuaGuaApplication.getInstance().getDatabase().getWritableDatabase()
					.delete("local_works", "_id=?", new String[] { String.valueOf(work.id) });
		}
	}

	private static ArrayList<LocalWork> query(String selection, String arg) {
		ArrayList<LocalWork> works = new ArrayList<LocalWork>();
		Cursor cursor = GuaGuaApplication.getInstance().getDatabase().getReadableDatabase()
				.query("local_works", null, selection, new String[] { arg }, null, null, "_id desc");
		try {
			while (cursor.moveToNext()) {
				LocalWork work = new LocalWork();
				work.id = cursor.getInt(cursor.getColumnIndex("_id"));
				work.name = cursor.getString(cursor.getColumnIndex("name"));
				work.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
				work.videoPath = cursor.getString(cursor.getColumnIndex("video_path"));
				work.lyricPath = cursor.getString(cursor.getColumnIndex("lyric_path"));
				work.serverId = cursor.getString(cursor.getColumnIndex("server_id"));
				work.beatId = cursor.getString(cursor.getColumnIndex("beat_id"));
				work.status = cursor.getInt(cursor.getColumnIndex("status"));
				work.playMode = cursor.getInt(cursor.getColumnIndex("play_mode"));
				work.time = cursor.getLong(cursor.getColumnIndex("time"));
				works.add(work);
			}
		} finally {
			cursor.close();
		}
		return works;
	}
}
