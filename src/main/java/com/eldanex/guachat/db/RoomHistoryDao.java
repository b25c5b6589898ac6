package com.eldanex.guachat.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.model.RoomInfo2;

import java.util.ArrayList;

/**
 * 
 * 最近访问房间类
 * 
 */
public final class RoomHistoryDao {
	public static ArrayList<RoomInfo2> getRoomHistory() {
		Cursor cursor = null;
		ArrayList<RoomInfo2> RoomInfo2s = new ArrayList<RoomInfo2>();
		try {
			DatabaseHelper db = GuaGuaApplication.getInstance()
					.getDatabaseHelper();
			cursor = db.query2("room_history", null, null, null,
					"visitTime desc");
			while (cursor.moveToNext()) {
				RoomInfo2 roomInfo2 = new RoomInfo2();
				roomInfo2.setRoomId(cursor.getString(cursor
						.getColumnIndex("roomId")));
				roomInfo2.setRoomIcon(cursor.getString(cursor
						.getColumnIndex("roomIcon")));
				roomInfo2.setRoomName(cursor.getString(cursor
						.getColumnIndex("roomName")));
				roomInfo2.setVisitTime(cursor.getString(cursor
						.getColumnIndex("visitTime")));

				RoomInfo2s.add(roomInfo2);
			}

			return RoomInfo2s;
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	public static boolean saveRoomHistory(RoomInfo2 roomInfo2) {
		Cursor cursor = null;
		try {
			if (roomInfo2 == null) {
				return false;
			}

			DatabaseHelper db = GuaGuaApplication.getInstance()
					.getDatabaseHelper();

			ContentValues values = new ContentValues();

			values.put("roomIcon", roomInfo2.getRoomIcon());
			values.put("roomName", roomInfo2.getRoomName());
			values.put("visitTime", roomInfo2.getVisitTime());
			cursor = db.query2("room_history", null,
					"roomId = ?", new String[] { String.valueOf(roomInfo2.getRoomId()) }, null);

			if (cursor.moveToFirst()) {

				db.update2("room_history", values, "roomId = ?",
						new String[] { String.valueOf(roomInfo2.getRoomId()) });
			} else {
				values.put("roomId", roomInfo2.getRoomId());
				cursor.close();
				// 数据库内最多存20条记录
				cursor = db.query2("room_history", new String[] { "count(*)" },
						null, null, null);
				int count = 0;
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
				cursor.close();
				if (count >= 20) {
					// 覆盖时间最旧的那条数据
					cursor = db.queryWithLimit("room_history",
							new String[] { "_id"}, null, null,
							"visitTime asc", "1");
					if (cursor.moveToFirst()) {
						db.update2("room_history", values, "_id="
								+ cursor.getInt(0), null);
					}
				} else {
					db.insert2("room_history", null, values);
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
			db.delete2("room_history", null, null);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	//删除指定历史记录
	public static boolean deleteRoomHistory(RoomInfo2 roomInfo2){
		if(roomInfo2!=null){
			try {
				DatabaseHelper db = GuaGuaApplication.getInstance()
						.getDatabaseHelper();
				db.delete2("room_history", "roomId = ?", new String[]{String.valueOf(roomInfo2.getRoomId())});
			} catch (Exception e) {
				return false;
			}
			return true;
		}else{
			return false;
		}
		
	}
}
