/*
 * Caches response text for each user and url in the cache table, where unique(uid, url) allows at
 * most one entry per pair. saveCache looks up the pair, then updates that row or inserts a new
 * one, stamping the current time. getCache returns the text with its stored time, and clearCache
 * empties the table. Failures are caught and turned into null, false or 0 instead of being thrown.
 */
package com.eldanex.guachat.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.model.KeyValue;

/**
 * 服务器文本缓存
 * 
 *
 */
public final class CacheDao {

    /**
     * 清除缓存
     */
    public static long clearCache() {
        Cursor cursor = null;
        long size = 0;
        try {
            DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
            // Null columns and a null selection read every row of the table, only to total its
            // size.
            cursor = db.queryWithLimit("cache", null, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex("data"));
                // Adds the character count of each entry, not bytes; for entries "abc" and "de"
                // the result is 5.
                size += data.length();
            }

            db.delete("cache", null, null);
        } catch (Exception e) {
            // Any failure, including one in the delete, reports 0 even if some rows were already
            // counted.
            size = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return size;
    }

    /**
     * 获取缓存数据
     * 
     * @param uid 用户ID
     * @param url 缓存标识
     * @return 缓存数据
     */
    public static KeyValue getCache(int uid, String url) {
        if (url == null) {
            return null;
        }

        Cursor cursor = null;
        KeyValue keyValue = null;
        try {
            DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();

            StringBuffer sb = new StringBuffer();
            // uid is an int, so concatenating it into the selection gives a plain number; url
            // stays a bound argument.
            sb.append("uid=").append(uid);
            sb.append(" and url=?");

            cursor = db.queryWithLimit("cache", null, sb.toString(), new String[] { url }, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndex("data"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                keyValue = new KeyValue();
                // key holds the cached text and value holds its save time, as written by
                // saveCache.
                keyValue.key = data;
                keyValue.value = time;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return keyValue;
    }

    /**
     * 保存缓存数据
     * 
     * @param uid 用户的唯一ID
     * @param url URL地址
     * @return 是否保存成功
     */
    public static boolean saveCache(int uid, String url, String data) {
        if (data == null || url == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
            cursor = db.queryWithLimit("cache", null, "uid = ? and url = ?", new String[] { String.valueOf(uid),
                    String.valueOf(url) }, null, null);
            int id = -1;
            if (cursor != null && cursor.moveToFirst()) {
                // With all columns selected, index 0 is the _id primary key, as defined in the
                // cache table.
                id = cursor.getInt(0);
            }

            long currentTime = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("data", data);
            values.put("time", currentTime);

            if (id == -1) {
                values.put("uid", uid);
                values.put("url", url);
                long rowid = db.insertOrThrow("cache", values);
                return rowid > 0;
            } else {
                // Only data and time change on update, since uid and url already match.
                long rows = db.update("cache", values, "_id=" + id, null);
                return rows > 0;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
