/*
 * Opens the SQLite file "karaoke" at version 1 and creates its three tables the first time the
 * file is made. Its insert helper takes a writable handle on each call.
 */
package com.eldanex.guachat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The karaoke side's database: the chosen accompaniments and their downloads ("downloads"), the
 * works saved on this device ("local_works") and the device's songs taken from a scan
 * ("local_music").
 */
public final class DownloadDatabase extends SQLiteOpenHelper {

	public DownloadDatabase(Context context) {
		// onUpgrade does nothing, so raising this version alone changes no table on a device that
		// already has the file.
		super(context, "karaoke", null, 1);
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the row, such as a second local_music row
	 * with the same path.
	 */
	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// status and progress start at 0, which is also the status AccompanyManager.reset writes
		// for stopped downloads.
		db.execSQL("create table downloads(_id integer primary key autoincrement, song_id integer,"
				+ " lyricId integer, song_name text, singer_name text, ext_name text, length integer,"
				+ " total_bytes integer, status integer default 0, progress real default 0, lastmod integer)");
		db.execSQL("create table local_works(_id integer primary key autoincrement, uid integer, name text,"
				+ " file_path text, video_path text, lyric_path text, server_id text, beat_id text,"
				+ " status integer default 0, play_mode integer default 0, time integer)");
		db.execSQL("create table local_music(_id integer primary key autoincrement, path text unique,"
				+ " name text, singer text, duration integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
