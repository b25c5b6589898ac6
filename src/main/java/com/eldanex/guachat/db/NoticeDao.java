/*
 * Stores notices of type 2 in notice_cate, mapped onto RoomStats fields: totalRank carries the
 * notice id, totalScore the guagua id, status the act type, title the content and subtitle the
 * parameter. saveNotices updates or inserts each notice keyed on (noticeId, type). getNotices
 * returns the newest 50, and getLatestNoticeId gives the highest stored id. Every method is
 * synchronized on the class, so saves and reads here never interleave.
 */
package com.eldanex.guachat.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.model.RoomStats;

import java.util.ArrayList;

/**
 * 通知存储数据访问类
 *
 */
public final class NoticeDao {

    // type : 2
    public static synchronized ArrayList<RoomStats> getNotices() {
        Cursor cursor = null;
        ArrayList<RoomStats> rankings = new ArrayList<RoomStats>();
        try {
            DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
            // The limit is appended to the orderBy text, so the query ends with "order by
            // timestamp desc limit 50".
            cursor = db.query("notice_cate", null, "type = ?", new String[] { String.valueOf(2) }, "timestamp desc limit 50");
            while (cursor.moveToNext()) {
                RoomStats stats = new RoomStats();
                stats.status = cursor.getInt(cursor.getColumnIndex("actType"));
                stats.title = cursor.getString(cursor.getColumnIndex("content"));
                stats.totalScore = cursor.getInt(cursor.getColumnIndex("guaguaId"));
                stats.iconUrl = cursor.getString(cursor.getColumnIndex("img"));
                stats.totalRank = cursor.getInt(cursor.getColumnIndex("noticeId"));
                stats.subtitle = cursor.getString(cursor.getColumnIndex("param"));
                // saveNotices stores a long in this text column, and getLong converts the stored
                // text back to the same number.
                stats.lastActiveTime = cursor.getLong(cursor.getColumnIndex("timestamp"));
                rankings.add(stats);
            }
            // Returns an empty list when no notices are stored; null is returned only when the
            // query throws.
            return rankings;

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    // type: 2
    public static synchronized boolean saveNotices(ArrayList<RoomStats> rankings) {
        Cursor cursor = null;

        try {
            if (rankings == null || rankings.size() == 0) {
                return false;
            }

            DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
            for (int i = 0, j = rankings.size(); i < j; i++) {
                ContentValues values = new ContentValues();
                RoomStats stats = rankings.get(i);
                values.put("type", 2);
                values.put("noticeId", stats.totalRank);
                values.put("guaguaId", stats.totalScore);
                values.put("content", stats.title);
                values.put("img", stats.iconUrl);
                values.put("timestamp", stats.lastActiveTime);
                values.put("actType", stats.status);
                values.put("param", stats.subtitle);
                // Closes the previous notice's lookup cursor before opening the next, so at most
                // one stays open; finally closes the last one.
                if (cursor != null) {
                    cursor.close();
                }
                cursor = db.query("notice_cate", null, "noticeId = ? and type = ?", new String[] { String.valueOf(stats.totalRank), String.valueOf(2) },
                        null);
                // Matching on noticeId and type mirrors unique(type, noticeId), so saving the same
                // notice twice updates it in place.
                if (cursor.moveToFirst()) {
                    db.update("notice_cate", values, "noticeId = ? and type = ?", new String[] { String.valueOf(stats.totalRank), String.valueOf(2) });
                } else {
                    db.insert("notice_cate", null, values);
                }
            }

            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 获取type为2的最大通知id
    public static synchronized int getLatestNoticeId() {
        Cursor cursor = null;
        try {
            DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
            // After the descending sort, the first row holds the largest id; with no type 2 rows,
            // or on an error, 0 is returned.
            cursor = db.rawQuery("select noticeId from notice_cate where type = 2 order by noticeId desc", null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("noticeId"));
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

}
