/*
 * Two separate song sources: scan fills an in-memory list from the media store, which
 * getScannedMusic returns, while addMusic writes rows to the app database that getMusic and
 * getMusicCount read back. The two share only the LocalMusic type.
 */
package com.eldanex.guachat.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.bean.LocalMusic;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's songs: a scan of its audio files (the media store's music) and the songs the user
 * took from the scan ("local_music" table).
 */
public final class LocalMusicManager {

	/**
	 * Empty until the first scan; each scan replaces it whole.
	 */
	private static ArrayList<LocalMusic> scannedMusic = new ArrayList<LocalMusic>();

	/** Reads the device's music files; getScannedMusic gives them. Runs off the main thread. */
	public static void scan(Context context) {
		ArrayList<LocalMusic> found = new ArrayList<LocalMusic>();
		String[] columns = { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION };
		// Keeps rows whose IS_MUSIC is not "0", sorted by title; the column order here matches the
		// cursor indexes 0 to 3 read below.
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
				MediaStore.Audio.Media.IS_MUSIC + "!=?", new String[] { "0" }, MediaStore.Audio.Media.TITLE);
		// With no cursor the scan result is an empty list.
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					LocalMusic music = new LocalMusic();
					music.name = cursor.getString(0);
					music.singer = cursor.getString(1);
					music.path = cursor.getString(2);
					music.duration = cursor.getInt(3);
					found.add(music);
				}
			} finally {
				cursor.close();
			}
		}
		// Set only after the whole read, so callers get the finished list rather than one being
		// filled.
		scannedMusic = found;
	}

	public static List<LocalMusic> getScannedMusic() {
		return scannedMusic;
	}

	/** Keeps the songs among the local music (once each). */
	public static void addMusic(List<LocalMusic> songs) {
		SQLiteDatabase db = GuaGuaApplication.getInstance().getDatabase().getWritableDatabase();
		for (LocalMusic music : songs) {
			ContentValues values = new ContentValues();
			values.put("path", music.path);
			values.put("name", music.name);
			values.put("singer", music.singer);
			values.put("duration", music.duration);
			// A row that would break a unique constraint of the table is skipped rather than
			// failing the loop.
			db.insertWithOnConflict("local_music", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	public static ArrayList<LocalMusic> getMusic() {
		ArrayList<LocalMusic> list = new ArrayList<LocalMusic>();
		Cursor cursor = GuaGuaApplication.getInstance().getDatabase().getReadableDatabase()
				.query("local_music", new String[] { "name", "singer", "path", "duration" }, null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				LocalMusic music = new LocalMusic();
				music.name = cursor.getString(0);
				music.singer = cursor.getString(1);
				music.path = cursor.getString(2);
				music.duration = cursor.getInt(3);
				list.add(music);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public static int getMusicCount() {
		// Counts by reading and building every row.
		return getMusic().size();
	}
}
