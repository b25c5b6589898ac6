/*
 * Opens the "guagua" SQLite database at version 2 and wraps its insert, update, delete, query and
 * raw SQL calls. Each wrapper runs under the static dbLock and goes through getDatabase, which
 * reuses one cached handle and reopens it only when it is missing or closed. onCreate builds the
 * account, cache, room history, search history, gift and notice tables that the DAO classes use,
 * and onUpgrade rebuilds the gift table when moving from version 1. Cursors reach callers after
 * the lock is released, and callers close them.
 */
package com.eldanex.guachat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 可写库和可读库是同一个实例，不需要同时打开。
 * 对于单个的数据操作，使用dbLock就可以了
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so every helper instance and every thread synchronizes on the same monitor.
     */
    public static Object dbLock = new Object();
    private SQLiteDatabase database;
    
    public DatabaseHelper(Context context) {
        super(context, "guagua", null, 2);

    }

    private SQLiteDatabase getDatabase() {
        // Opens on first use or after close(); otherwise every call returns the same handle.
        if (database == null || !database.isOpen()) {
            database = getReadableDatabase();
        }
        return database;
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        synchronized (dbLock) {
            return getDatabase().update(table, values, whereClause, whereArgs);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        synchronized (dbLock) {
            return getDatabase().delete(table, whereClause, whereArgs);
        }
    }

    public long insertOrThrow(String table, ContentValues values) {
        synchronized (dbLock) {
            return getDatabase().insertOrThrow(table, null, values);
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        synchronized (dbLock) {
            return getDatabase().insert(table, nullColumnHack, values);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        synchronized (dbLock) {
            return getDatabase().rawQuery(sql, selectionArgs);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        synchronized (dbLock) {
            return getDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
        }
    }

    public Cursor queryWithLimit(String table, String[] columns, String selection, String[] selectionArgs,
            String orderBy, String limit) {
        synchronized (dbLock) {
            // limit is SQL text, for example "1" for a single row; null means no limit.
            return getDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
        }
    }

    // 清除缓存、搜索历史和通知相关表的数据
    public void clearAllTables() {
        // Leaves account, room_history and gift_list untouched.
        getDatabase().delete("cache", null, null);
        getDatabase().delete("search_history", null, null);
        getDatabase().delete("notice_type", null, null);
        getDatabase().delete("notice_cate", null, null);
    }

    public void execSql(String sql, Object[] object) {
        synchronized (dbLock) {
            getDatabase().execSQL(sql, object);
        }
    }

    @Override
    public synchronized void close() {
        // After the base class closes its handle, the cached one is closed under dbLock;
        // getDatabase reopens it on next use.
        super.close();
        synchronized (dbLock) {
            if (database != null) {
                database.close();

            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs while getReadableDatabase is still opening the database; caching db here
        // lets this.database be used below and lets getDatabase return it without reopening.
        database = db;
        db.execSQL("create table account(_id integer primary key autoincrement, guagua_id varchar(20), password varchar(20), guagua_name varchar(20), authtoken varchar(20) , meck varchar(20), guagua_authtoken varchar(20), province varchar(20), face varchar(20), updatetime varchar(20))");

        // unique(uid,url) makes a second insert for the same pair fail, which is why
        // CacheDao.saveCache looks for an existing row and updates it.
        db.execSQL("create table cache("
                + "_id integer primary key autoincrement," + // 唯一ID
                "uid integer not null ," + // 用户ID
                "url text not null," + // URL的缓存标识
                "data text not null," + // 响应数据
                "time text not null," + // 缓存时间
                "unique(uid,url)" +

                ")");

        // 最近访问房间表
        db.execSQL("create table room_history(" + "_id integer primary key autoincrement," + "roomId integer unique,"
                + "roomName text," + "roomIcon text," + // 头像
                "visitTime not null" + // 最近访问时间
                ")");

        // 搜索关键字表
        db.execSQL("create table search_history(" + "_id integer primary key autoincrement,"
                + "searchInfo text not null," + // 关键字
                "searchTime text not null" + // 搜索时间
                ")");

        // 礼物存储表
        db.execSQL("create table gift_list("
                + "_id integer primary key autoincrement," + // 唯一标识
                "giftId integer," + // 礼物ID
                "base_good_id integer," + // 礼物好ID
                "typeId integer not null," + // 礼物类型
                "typeName text," + // 礼物类型名称
                "giftPrice float," + // 礼物价格
                "exchangePrice float," + // 兑换价格
                "giftDesc text," + // 礼物描述
                "giftSrc text," + // 礼物图片
                "greateGiftUrl text," + // 大礼物地址
                "greateGiftAnimalEnable integer," + // 礼物启动动画
                "giftVersion text," + // 礼物版本
                "giftViewSrc text," + // 静态礼物图片
                "giftName text," + // 礼物名称
                "unit text" + // 礼物计量单位
                ")");
        
        // 通知类别
        db.execSQL("create table notice_type("
        		+ "_id integer primary key autoincrement,"
        		+ "type integer unique,"						// 通知类型
        		+ "typeName text,"									// 通知类型名称
        		+ "content text,"							// 通知内容
        		+ "timestamp text,"						// 最新通知时间
        		+ "noticeCount integer,"				// 通知总个数
        		+ "showOrder integer,"
        		+ "icon text"
        		+ ")");
        
        // 通知内容表
        this.database.execSQL("create table notice_cate(" + 
        		"_id integer primary key autoincrement," + 
        		"type integer ," + 			// 通知类型
        		"noticeId integer," + 			// 通知Id
        		"guaguaId integer," + 			
        		"content text," + 				// 通知内容
        		"img text," +					// 通知头像
        		"timestamp text," + 		// 通知时间
        		"actType integer," + 			// 跳转活动id
        		"param text," + 					// 活动参数
        		"unique(type,noticeId)" +
        ")");
       
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // Set before execSql, because execSql goes through getDatabase; otherwise getDatabase
        // would call getReadableDatabase while the upgrade is still opening the database, which
        // SQLiteOpenHelper rejects as a recursive call.
        database = db;
        // Only an upgrade from version 1 is handled: gift_list is dropped with its rows and
        // recreated, and every other table keeps its data.
        if (oldVer == 1) {
            execSql("drop table gift_list", new Object[] {});
            execSql("create table gift_list("
                    + "_id integer primary key autoincrement," + // 唯一标识
                    "giftId integer," + // 礼物ID
                    "base_good_id integer," + // 礼物好ID
                    "typeId integer not null," + // 礼物类型
                    "typeName text," + // 礼物类型名称
                    "giftPrice float," + // 礼物价格
                    "exchangePrice float," + // 兑换价格
                    "giftDesc text," + // 礼物描述
                    "giftSrc text," + // 礼物图片
                    "greateGiftUrl text," + // 大礼物地址
                    "greateGiftAnimalEnable integer," + // 礼物启动动画
                    "giftVersion text," + // 礼物版本
                    "giftViewSrc text," + // 静态礼物图片
                    "giftName text," + // 礼物名称
                    "unit text" + // 礼物计量单位
                    ")", new Object[] {});
        }
    }
}
