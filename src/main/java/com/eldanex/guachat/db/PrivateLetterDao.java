/*
 * Keeps private conversations and their letters in two tables made lazily in the application's
 * DatabaseHelper. Each row is tagged with the logged-in uid, so users sharing a device stay apart.
 * Every public method goes through db() first, which makes the tables once per helper instance.
 * Saves replace a row by deleting the matching key and then inserting. Reads page backwards from a
 * cursor value, ten rows at a time: createTime for conversations and the numeric time for letters.
 */
package com.eldanex.guachat.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.bean.PrivateLetter;
import com.eldanex.guachat.bean.PrivateMessage;
import com.eldanex.guachat.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The private letters kept on the device, per logged-in user: the conversation list
 * (private_letter) and the letters of each conversation (private_message), so that both show
 * without the network. A page is ten.
 */
public final class PrivateLetterDao {

	private static final String PAGE = "10";
	/** The database the tables were made in. */
	private static DatabaseHelper madeIn;

	/**
	 * Keyed on the helper instance rather than a flag, so a different DatabaseHelper from the
	 * application gets the tables made in it too; "if not exists" makes the repeat harmless for a
	 * file that already has them.
	 */
	private static synchronized DatabaseHelper db() {
		DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
		if (madeIn != db) {
			db.execSql("create table if not exists private_letter(_id integer primary key autoincrement,"
					+ " uid text not null, friendId text not null, friendName text, friendIcon text, text text,"
					+ " createTime text, unreadCount integer, unique(uid, friendId))", new Object[] {});
			db.execSql("create table if not exists private_message(_id integer primary key autoincrement,"
					+ " uid text not null, friendId text not null, messageId text not null, fromId text, toId text,"
					+ " text text, createTime text, time integer, unique(uid, messageId))", new Object[] {});
			madeIn = db;
		}
		return db;
	}

	/** The conversations whose latest letter is older than createTime ("yyyy-MM-dd HH:mm:ss"), latest first. */
	public static ArrayList<PrivateLetter> queryLetters(String createTime, String uid) {
		ArrayList<PrivateLetter> letters = new ArrayList<PrivateLetter>();
		// createTime is compared as text, which follows time order only in the fixed "yyyy-MM-dd
		// HH:mm:ss" form. For the first page, pass a value later than any stored, such as
		// "9999-12-31 23:59:59".
		Cursor cursor = db().queryWithLimit("private_letter", null, "uid = ? and createTime < ?",
				new String[] { uid, createTime }, "createTime desc", PAGE);
		try {
			while (cursor.moveToNext()) {
				PrivateLetter letter = new PrivateLetter();
				letter.friendId = cursor.getString(cursor.getColumnIndex("friendId"));
				letter.friendName = cursor.getString(cursor.getColumnIndex("friendName"));
				letter.friendIcon = cursor.getString(cursor.getColumnIndex("friendIcon"));
				letter.text = cursor.getString(cursor.getColumnIndex("text"));
				letter.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
				letter.unreadCount = cursor.getInt(cursor.getColumnIndex("unreadCount"));
				letters.add(letter);
			}
		} finally {
			cursor.close();
		}
		return letters;
	}

	/** Keeps the conversations, replacing the kept state of each. */
	public static void saveLetters(String uid, List<PrivateLetter> letters) {
		DatabaseHelper db = db();
		for (PrivateLetter letter : letters) {
			ContentValues values = new ContentValues();
			values.put("uid", uid);
			values.put("friendId", letter.friendId);
			values.put("friendName", letter.friendName);
			values.put("friendIcon", letter.friendIcon);
			values.put("text", letter.text);
			values.put("createTime", letter.createTime);
			values.put("unreadCount", letter.unreadCount);
			// Deleting the old row first keeps one row per (uid, friendId); an insert alone would
			// clash with the unique constraint.
			db.delete("private_letter", "uid = ? and friendId = ?", new String[] { uid, letter.friendId });
			db.insert("private_letter", null, values);
		}
	}

	/** Forgets the conversation with the friend and its letters. */
	public static void deleteLetters(String uid, String friendId) {
		DatabaseHelper db = db();
		db.delete("private_letter", "uid = ? and friendId = ?", new String[] { uid, friendId });
		// The conversation's letters are deleted too, so reopening the conversation starts with
		// none kept.
		db.delete("private_message", "uid = ? and friendId = ?", new String[] { uid, friendId });
	}

	/** The letters with the friend older than lastTime (milliseconds), newest first. */
	public static ArrayList<PrivateMessage> queryMessages(String uid, String friendId, String lastTime) {
		ArrayList<PrivateMessage> messages = new ArrayList<PrivateMessage>();
		// Pages on the integer time column, not on createTime, so lastTime is decimal
		// milliseconds; the column's integer affinity makes SQLite compare that text as a number,
		// and String.valueOf(Long.MAX_VALUE) gives the first page.
		Cursor cursor = db().queryWithLimit("private_message", null, "uid = ? and friendId = ? and time < ?",
				new String[] { uid, friendId, lastTime }, "time desc", PAGE);
		try {
			while (cursor.moveToNext()) {
				PrivateMessage message = new PrivateMessage();
				message.id = cursor.getString(cursor.getColumnIndex("messageId"));
				message.fromId = cursor.getString(cursor.getColumnIndex("fromId"));
				message.toId = cursor.getString(cursor.getColumnIndex("toId"));
				message.text = cursor.getString(cursor.getColumnIndex("text"));
				message.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
				messages.add(message);
			}
		} finally {
			cursor.close();
		}
		return messages;
	}

	/**
	 * Stores the letters of one conversation under the given friendId, whatever their own fromId
	 * and toId, replacing any kept copy with the same messageId.
	 */
	public static void saveMessages(String uid, String friendId, List<PrivateMessage> messages) {
		DatabaseHelper db = db();
		for (PrivateMessage message : messages) {
			ContentValues values = new ContentValues();
			values.put("uid", uid);
			values.put("friendId", friendId);
			values.put("messageId", message.id);
			values.put("fromId", message.fromId);
			values.put("toId", message.toId);
			values.put("text", message.text);
			values.put("createTime", message.createTime);
			// time is derived from createTime through AppUtils.parseTime only so that
			// queryMessages can page by number; it is never read back into a message.
			values.put("time", AppUtils.parseTime(message.createTime));
			db.delete("private_message", "uid = ? and messageId = ?", new String[] { uid, message.id });
			db.insert("private_message", null, values);
		}
	}
}
