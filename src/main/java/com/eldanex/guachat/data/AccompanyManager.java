package com.eldanex.guachat.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.bean.AccompanyInfo;
import com.eldanex.guachat.util.StorageManager;

import java.io.File;
import java.util.ArrayList;

/**
 * The chosen accompaniments (the "downloads" table) and their files: the audio as
 * SONGID.EXT and the lyrics as LYRICID.lrc in the accompaniment folder.
 */
public final class AccompanyManager {

	/** The rows matching the selection (all for null), newest first. */
	public static ArrayList<AccompanyInfo> getSelectedSongs(String selection) {
		ArrayList<AccompanyInfo> list = new ArrayList<AccompanyInfo>();
		Cursor cursor = GuaGuaApplication.getInstance().getDatabase().getReadableDatabase()
				.query("downloads", null, selection, null, null, null, "_id desc");
		try {
			while (cursor.moveToNext()) {
				AccompanyInfo info = new AccompanyInfo();
				info.id = cursor.getInt(cursor.getColumnIndex("_id"));
				info.songId = cursor.getInt(cursor.getColumnIndex("song_id"));
				info.lyricId = cursor.getInt(cursor.getColumnIndex("lyricId"));
				info.songName = cursor.getString(cursor.getColumnIndex("song_name"));
				info.singerName = cursor.getString(cursor.getColumnIndex("singer_name"));
				info.extName = cursor.getString(cursor.getColumnIndex("ext_name"));
				info.length = cursor.getInt(cursor.getColumnIndex("length"));
				info.totalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
				info.status = cursor.getInt(cursor.getColumnIndex("status"));
				info.progress = cursor.getFloat(cursor.getColumnIndex("progress"));
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** The newest row matching the selection, or null. */
	public static AccompanyInfo query(String selection) {
		ArrayList<AccompanyInfo> list = getSelectedSongs(selection);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Stores the row's status and progress. */
	public static void update(AccompanyInfo info) {
		ContentValues values = new ContentValues();
		values.put("status", info.status);
		values.put("progress", info.progress);
		values.put("lastmod", System.currentTimeMillis());
		GuaGuaApplication.getInstance().getDatabase().getWritableDatabase()
				.update("downloads", values, "_id=?", new String[] { String.valueOf(info.id) });
	}

	/** Deletes the row and its files; false when there was no such row. */
	public static boolean delete(AccompanyInfo info) {
		new File(getFilePath(info)).delete();
		new File(getLyricPath(info)).delete();
		return GuaGuaApplication.getInstance().getDatabase().getWritableDatabase()
				.delete("downloads", "_id=?", new String[] { String.valueOf(info.id) }) > 0;
	}

	/** Marks every download under way or waiting as stopped. */
	public static void reset() {
		ContentValues values = new ContentValues();
		values.put("status", 0);
		GuaGuaApplication.getInstance().getDatabase().getWritableDatabase()
				.update("downloads", values, "status=? or status=?", new String[] { "1", "2" });
	}

	public static String getFilePath(AccompanyInfo info) {
		return StorageManager.getInstance().getAccompanyDir() + info.songId + "." + info.extName;
	}

	public static String getLyricPath(AccompanyInfo info) {
		return StorageManager.getInstance().getAccompanyDir() + info.lyricId + ".lrc";
	}
}
