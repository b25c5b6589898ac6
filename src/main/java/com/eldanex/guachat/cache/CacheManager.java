package com.eldanex.guachat.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.bean.DynamicItem;
import com.eldanex.guachat.bean.QuickMessage;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.db.DatabaseHelper;
import com.eldanex.guachat.net.api.DynamicRequest;
import com.eldanex.guachat.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the Message tab keeps on the device: the feed items seen (per user, a page of twenty at a
 * time from a moment back) and the quick messages stored in the file "quickmessage" (the raw
 * resource's form), if any.
 */
public final class CacheManager {

	/** The database the tables were made in. */
	private static DatabaseHelper madeIn;

	private static synchronized DatabaseHelper db() {
		DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
		if (madeIn != db) {
			db.execSql("create table if not exists dynamic_cache(_id integer primary key autoincrement,"
					+ " uid text not null, gdid text not null, timestamp integer, data text, unique(uid, gdid))",
					new Object[] {});
			madeIn = db;
		}
		return db;
	}

	/** The kept feed items of the user published before timestamp (milliseconds), newest first. */
	public static ArrayList<DynamicItem> loadDynamics(long timestamp, String uid) {
		ArrayList<DynamicItem> items = new ArrayList<DynamicItem>();
		Cursor cursor = db().queryWithLimit("dynamic_cache", new String[] { "data" }, "uid = ? and timestamp < ?",
				new String[] { uid, String.valueOf(timestamp) }, "timestamp desc", "20");
		try {
			while (cursor.moveToNext()) {
				items.add(DynamicRequest.readItem(new JSONObject(cursor.getString(0))));
			}
		} catch (JSONException e) {
			// a row that can't be read ends the page
		} finally {
			cursor.close();
		}
		return items;
	}

	public static void saveDynamics(List<DynamicItem> items, String uid) {
		DatabaseHelper db = db();
		for (DynamicItem item : items) {
			ContentValues values = new ContentValues();
			values.put("uid", uid);
			values.put("gdid", item.getGdid());
			values.put("timestamp", AppUtils.parseLong(item.getPublishTimeStamp()));
			values.put("data", item.getJson());
			db.delete("dynamic_cache", "uid = ? and gdid = ?", new String[] { uid, item.getGdid() });
			db.insert("dynamic_cache", null, values);
		}
	}

	/** The stored quick messages; empty when there are none. */
	public static ArrayList<QuickMessage> loadQuickMessages() {
		ArrayList<QuickMessage> messages = new ArrayList<QuickMessage>();
		File file = new File(GuaGuaApplication.getInstance().getFilesDir(), "quickmessage");
		if (!file.exists()) {
			return messages;
		}
		try {
			JSONArray list = new JSONObject(AppUtils.readStream(new FileInputStream(file)))
					.getJSONObject("content").getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				QuickMessage message = new QuickMessage();
				message.setText(JsonFieldReader.getString(list.getJSONObject(i), "text", null));
				messages.add(message);
			}
		} catch (IOException e) {
			messages.clear();
		} catch (JSONException e) {
			messages.clear();
		}
		return messages;
	}
}
