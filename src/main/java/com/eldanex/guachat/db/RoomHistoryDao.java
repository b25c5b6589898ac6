/*
 * Keeps a list of recently visited rooms in room_history, with at most 20 rows when rooms are
 * added through saveRoomHistory. A visit to a known room updates its icon, name and time. A new
 * room is inserted, or, once 20 rows exist, written over the row with the oldest visit time.
 * getRoomHistory returns entries newest first, and the delete methods remove one room or all
 * rooms.
 */
package com.eldanex.guachat.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.model.RoomHistoryItem;

import java.util.ArrayList;

/**
 * 
 * 最近访问房间类
 * 
 */
public final class RoomHistoryDao {
	public static ArrayList<RoomHistoryItem> getRoomHistory() {
		Cursor cursor = null;
		ArrayList<RoomHistoryItem> entries = new ArrayList<RoomHistoryItem>();
		try {
			DatabaseHelper db = GuaGuaApplication.getInstance()
					.getDatabaseHelper();
			cursor = db.query("room_history", null, null, null,
					"visitTime desc");
			while (cursor.moveToNext()) {
				RoomHistoryItem entry = new RoomHistoryItem();
				entry.setRoomId(cursor.getString(cursor
						.getColumnIndex("roomId")));
				entry.setRoomIcon(cursor.getString(cursor
						.getColumnIndex("roomIcon")));
				entry.setRoomName(cursor.getString(cursor
						.getColumnIndex("roomName")));
				entry.setVisitTime(cursor.getString(cursor
						.getColumnIndex("visitTime")));

				entries.add(entry);
			}

			// An empty table gives an empty list; null means the query failed.
			return entries;
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	public static boolean saveRoomHistory(RoomHistoryItem entry) {
		Cursor cursor = null;
		try {
			if (entry == null) {
				return false;
			}

			DatabaseHelper db = GuaGuaApplication.getInstance()
					.getDatabaseHelper();

			ContentValues values = new ContentValues();

			// roomId is left out here so that the update path does not rewrite the key it matches
			// on.
			values.put("roomIcon", entry.getRoomIcon());
			values.put("roomName", entry.getRoomName());
			values.put("visitTime", entry.getVisitTime());
			cursor = db.query("room_history", null,
					"roomId = ?", new String[] { String.valueOf(entry.getRoomId()) }, null);

			if (cursor.moveToFirst()) {

				db.update("room_history", values, "roomId = ?",
						new String[] { String.valueOf(entry.getRoomId()) });
			} else {
				values.put("roomId", entry.getRoomId());
				// Closed now because the cursor variable is reused for the count query; finally
				// closes the last cursor.
				cursor.close();
				// 数据库内最多存20条记录
				cursor = db.query("room_history", new String[] { "count(*)" },
						null, null, null);
				int count = 0;
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
				cursor.close();
				// Example: with 20 rows stored, a new room overwrites the row whose visitTime
				// sorts lowest, so the count stays at 20.
				if (count >= 20) {
					// 覆盖时间最旧的那条数据
					cursor = db.queryWithLimit("room_history",
							new String[] { "_id"}, null, null,
							"visitTime asc", "1");
					if (cursor.moveToFirst()) {
						// The overwritten row keeps its old _id but takes the new roomId, and the
						// old room's entry disappears.
						db.update("room_history", values, "_id="
								+ cursor.getInt(0), null);
					}
				} else {
					db.insert("room_history", null, values);
				}

			}

		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return true;
	}

	// 删除所有历史记录
	public static boolean clearRoomHistory() {
		try {
			DatabaseHelper db = GuaGuaApplication.getInstance()
					.getDatabaseHelper();
			db.delete("room_history", null, null);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	//删除指定历史记录
	public static boolean deleteRoomHistory(RoomHistoryItem entry){
		if(entry!=null){
			try {
				DatabaseHelper db = GuaGuaApplication.getInstance()
						.getDatabaseHelper();
				// Only the matching room's row is removed; a room that is not stored still returns
				// true.
				db.delete("room_history", "roomId = ?", new String[]{String.valueOf(entry.getRoomId())});
			} catch (Exception e) {
				return false;
			}
			return true;
		}else{
			return false;
		}
		
	}
}
